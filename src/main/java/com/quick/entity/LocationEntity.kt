/*
 * Mutable coordinate holder; coordinate starts null and both axes start at 0.0.
 */
package com.quick.entity

class LocationEntity {
    var coordinate: String? = null
    var lon = 0.0
    var lat = 0.0
}
