/*
 * Copies the current values held by an AILaboratoryModel into flat nullable fields, and only
 * transData fills them.
 */
package com.quick.entity

import com.quick.ui.moban.AILaboratoryModel

class AiLaboratorySubmitEntity {
    var type: String? = null
    var contactPhone: String? = null
    var vehicleId: String? = null
    var triggerAddr: String? = null
    /**
     * Starts at 0.0, but transData replaces it with the model's value, which may be null.
     */
    var locationLat: Double? = 0.0
    var locationLon: Double? = 0.0
    var triggerDate: Long? = null
    fun transData(model: AILaboratoryModel) {
        // Each cast throws ClassCastException if the held value is of another non-null type.
        contactPhone = (model.phone.value) as String?
        triggerAddr = (model.address.value) as String?
        triggerDate = (model.date.value) as Long?
        type = (model.type.value) as String?
        val vehicle: Vehicle? = model.vehicle.value
        // Stays null when the model holds no vehicle.
        vehicleId = vehicle?.id
        locationLat = model.lat.value
        locationLon = model.lng.value

    }
}
