/*
 * Carries a vehicle's brand, model, plate, VIN and nickname, each nullable.
 */
package com.quick.entity

class ServiceCarInfoEntity(
    var vehicleBrandName: String?,
    var vehicleModelName: String?,
    var licenseNumber: String?,
    var vin: String?,
    var nickname: String?
)
