package com.quick.entity

import java.io.Serializable

// 设备开启服务状态
class CarServiceStatusEntity(var parkServiceStatus: Boolean = false, var sosStatus: Boolean = false, var parkServiceEndTime: Long = 0) : Serializable
