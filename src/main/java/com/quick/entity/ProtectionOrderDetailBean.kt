/*
 * Serializable full detail of one protection order as Gson maps it: vehicle and owner data,
 * contact numbers, prices, payment and billing times, policy link, two image lists and the order's
 * notes.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ProtectionOrderDetailBean :Serializable{
    var brand: String = ""
    var brandId: String = ""
    var buyPrice: Double = 0.0
    var licenseNumber: String? = ""
    @SerializedName(value="conpanyName")
    var companyName: String? = ""
    @SerializedName(value="conpanyCode")
    var companyCode: String? = ""
    var createdAt: Long = 0
    @SerializedName(value="useIdentity")
    var drivingType: Int = 1// 使用身份
    var operantType: Int = 1// 运营方式
    @SerializedName(value="operant_time", alternate=["operantTime"])
    var operantTime: Long? = 0//运营时间
    var orderNo: String = ""
    /**
     * Filled from the JSON status key, so code reads the order state through orderStatus.
     */
    @SerializedName(value="status")
    var orderStatus: Int = 1
    /**
     * Filled from paySuccessTime; a non-null Long, so a missing value reads as 0.
     */
    @SerializedName(value="paySuccessTime")
    var payDate: Long = 0//支付时间
    var payPrice: Double = 0.0
    var safetyLimit: Int = 1
    var safetyPrice: Double = 0.0
    var mailAddress: String? = ""
    var salesConsultant: String? = ""
    var salesStore: String = ""
    var vehicleCard: String? = ""
    var vehicleMobile: String? = ""// 服务车辆手机号mobile
    var vehicleMobile2: String? = ""// 备用手机号2mobile
    var billTime: Long? = 0// 账单生成日期
    var vehicleModel: String? = ""// 车型名称
    var vehicleName: String? = ""// 车主姓名
    var vin: String = ""// VIN码
    var policyUrl: String? = ""// 保单PDF地址
    /**
     * The image and note lists start empty, so a response that omits them still yields lists that
     * can be iterated.
     */
    var drivingPersonImgList: ArrayList<String> = ArrayList()
    var biillVehicleImgList: ArrayList<String> = ArrayList()
    /**
     * Each note is a ProtectionCheckBean, which must stay Serializable for this bean to serialize.
     */
    var notes :ArrayList<ProtectionCheckBean> = ArrayList()
}
