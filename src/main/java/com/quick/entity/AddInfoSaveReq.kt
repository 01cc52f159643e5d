package com.quick.entity

/**
 * 信息保存对象
 */
class AddInfoSaveReq
    (
    var customerServiceId: String,
    var vin: String? = null,
    var billTime: String? = null, //开票日期
    var drivingName: String? = null, //车主
    var drivingCard: String? = null, //证件号码
    var drivingMobile: String? = null,  //车主手机号
    var drivingCertificateImg: String? = null, //车辆行驶证
    var madePersonImg: String? = null, //车辆正前侧45正视图
    var rearMadePersonImg: String? = null, //车辆正后侧45正视图
    var billVehicleImg: String? = null,  //发票证明车辆
    var wholeVehicleImg: String? = null, //头尾照整车
    var vehicleDeviceImg: String? = null, //车辆装置
    var vehicleId: String? = null, //车辆型号ID
    var vehicleBrandId: String? = null,  //车辆品牌ID
    var vehicleBrandName: String? = null,  //车辆品牌
    var vehicleModelId: String? = null,  //系列ID
    var vehicleModelName: String? = null, //系列
    var licenseNumber: String? = null,//车牌号码
    var type: String? = null
)
