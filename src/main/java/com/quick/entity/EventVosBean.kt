/*
 * Serializable record of one device event, with its time, coordinates and owning vehicle.
 */
package com.quick.entity

import java.io.Serializable

class EventVosBean : Serializable {
    var deviceName: String? = null
    var dt: Long = 0
    var event: String? = null
    var createdAt: String? = null
    var lat = 0.0
    var lon = 0.0
    var v: String? = null
    var vehicleId: String? = null
}
