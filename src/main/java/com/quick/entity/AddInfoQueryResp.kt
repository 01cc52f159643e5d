/*
 * Holds one vehicle record returned by an info query and derives two non-null strings from it.
 * getImgName cuts a file name out of an image URL, and currentVin returns vin as text.
 */
package com.quick.entity

import android.text.TextUtils

/**
 * 信息查询返回对象
 */
class AddInfoQueryResp(
    var serviceId: String?, //服务id
    var vin: String?,
    var billTime: String?, //开票日期
    var drivingName: String?, //车主
    var drivingCard: String?, //证件号码
    var drivingMobile: String?,  //车主手机号
    var drivingCertificateImg: String?, //车辆行驶证
    var madePersonImg: String?, //车辆正前侧45正视图
    var rearMadePersonImg: String?, //车辆正后侧45正视图
    var billVehicleImg: String?,  //发票证明车辆
    var wholeVehicleImg: String?, //头尾照整车
    var vehicleDeviceImg: String?, //车辆装置
    var vehicleId: String?, //车辆型号ID
    var vehicleBrandId: String?,  //车辆品牌ID
    var vehicleBrandName: String?,  //车辆品牌
    var vehicleModelId: String?,  //系列ID
    var vehicleModelName: String?, //系列
    var licenseNumber: String? //车牌号码
) {

    /**
     * 获取图片名称（最后一个"/"之后、"?"之前的部分）
     */
    fun getImgName(url: String?): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // For "a/b/c.jpg?x=1", start is 4 (just past the last "/") and end is 9 (the "?"), giving
        // "c.jpg". With no "/", lastIndexOf returns -1, so start becomes 0.
        val start: Int = url!!.lastIndexOf("/") + 1
        var end: Int = url.indexOf("?")
        // 没有查询参数时取到结尾
        if (end < start) {
            // This also applies when a "?" sits before the last "/", so the name then runs to the
            // end of the URL.
            end = url.length
        }
        return url.substring(start, end)
    }

    /**
     * Never null: gives an empty string when vin is null or empty.
     */
    val currentVin: String
        get() {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(vin)) {
                builder.append(vin)
            }
            return builder.toString()
        }
}
