/*
 * Mutable holder for a vehicle's identifiers, model and plate; all start null.
 */
package com.quick.entity

class VehicleEntity{
   var vin : String? = null
    var id: String? = null
    var model : ModelEntity? = null
    var device_number : String? = null
    var license_plate_number : String? = null
}
