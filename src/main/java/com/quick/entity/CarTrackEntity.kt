/*
 * Serializable track point; speed, created_at and ignition have no defaults, so every constructor
 * call must pass them.
 */
package com.quick.entity

import java.io.Serializable

class CarTrackEntity(
    // 事件类型
    var type: String? = "",
    // 速度
    var speed: Double,
    //坐标
    var location: CentreBean? = null,
    // 发生时间
    var created_at: Long,
    // 点火状态
    var ignition: String?
): Serializable
