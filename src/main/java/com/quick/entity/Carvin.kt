/*
 * Holds a vehicle's VIN, registration text, licence number and preview type, which defaults to 1.
 */
package com.quick.entity

class Carvin(
    var vin: String = "",
    var registerAtStr: String? = null,
    var licenseNumber: String?,
    var previewType:Int = 1
)
