/*
 * Plain holder for driving-licence details; its properties have no defaults, so every value must
 * be passed.
 */
package com.quick.entity

class DrivingLicenseResp(
    var plateNumber: String?,
    var owner: String?,
    var model: String?,
    var registerDate: String?,
    var vin: String?
)
