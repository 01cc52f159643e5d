package com.quick.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddProtectionBean {

    @Expose(serialize = false, deserialize = false)
    var orderNo: String = ""

    //车架号/VIN
    var vin: String = ""

    //品牌
    var brand: String = ""

    //品牌id
    var brandId: String = ""

    //车型
    var vehicleModel: String = ""

    //登记编号
    var licenseNumber = ""

    //初始登记时间
    var billTime = ""

    //发票证明车辆，支持多张
    var biillVehicleImgList: ArrayList<String> = arrayListOf()

    //使用性质
    var useIdentity = 1 //1 = 家庭自用，2 = 企业公用

    //公司名称
    var conpanyName: String = ""

    //公信码
    var conpanyCode: String = ""

    //车主姓名
    var vehicleName: String = ""

    //车主证件号码
    var vehicleCard: String = ""

    //车主手机号码
    var vehicleMobile: String = ""

    //副车主手机号码
    var vehicleMobile2: String = ""

    //验证码
    var smsCode: String = ""

    var drivingPersonImgList: ArrayList<String> = arrayListOf()

    // 1=两年，2=三年
    var safetyLimit = 1

    //预约服务类型
    var operantType = 1

    //预约服务开始时间
    @SerializedName("operantTime")
    var operant_time = ""

    //接收邮箱
    var mailAddress: String = ""


    var salesConsultant: String = "" //销售顾问姓名
    var salesStore: String = "" //销售门店


    /**
     * 购置价
     */
    var buyPrice = 0.0

    /**
     * 安心险
     */
    var safetyPrice = 0.0

    /**
     * 总支付价格
     */
    var payPrice = 0.0

    //使用信息-- 1:个人 2:公司
    val isPersonal get() = useIdentity == 1

    //预约服务类型为2时指定日期
    val isAppointDate get() = operantType == 2

    /**
     * Only safetyLimit 1 counts; any other value, not just 2, is treated as not two years.
     */
    val isTwoYear get() = safetyLimit == 1
}
