/*
 * Bundles a track's summary counts, distance, top speed and duration with its entries, as one
 * serializable object.
 */
package com.quick.entity

import java.io.Serializable

class CarTrackResp(
    var bend: Int,
    var distance: Double,
    var accelerate: Int,
    var brake: Int,
    var maxSpeed: Double,
    var duration: Double,
    var entries: List<CarTrackEntity>
) : Serializable
