package com.quick.entity

import java.io.Serializable

/**
 * Numeric fields default to zero, so missing values read as 0, not null.
 */
class DataVosBean : Serializable {

    var deviceName: String? = null//设备名称
    var vehicleId: String? = null//设备id
    var lon = 0.0//经度
    var lat = 0.0//纬度
    var cour = 0.0//航向角
    var v = 0.0//瞬时速度
    var dt = 0L//记录日期时间
    var acc: String? = null//点火状态
}
