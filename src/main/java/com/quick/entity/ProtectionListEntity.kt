/*
 * Serializable list row for a protection order as Gson maps it; several properties read
 * differently named JSON keys through SerializedName.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProtectionListEntity : Serializable{
    @SerializedName(value="brand")
    var brand: String = ""
    /**
     * Filled from the JSON key spelled conpanyName; changing that value would leave this at its
     * default.
     */
    @SerializedName(value="conpanyName")
    var companyName: String = ""
    var createdAt: Long = 0
    @SerializedName(value="useIdentity")
    var drivingType: Int = 1
    var id: Long = 0
    var licenseNumber: String = ""
    /**
     * Accepts either operant_time or operantTime from JSON.
     */
    @SerializedName(value="operant_time", alternate=["operantTime"])
    var operantTime: Long? = 0
    var operantType: Int = 1
    var orderNo: String = ""
    var safetyLimit: Int = 1
    var status: Int = 1
    /**
     * Filled from the vehicleName key despite the property name.
     */
    @SerializedName(value="vehicleName")
    var userName: String = ""//车主真实姓名
    @SerializedName(value="vehicleModel")
    var vehicleModel: String = ""//车型名称
    var vin: String = ""
}
