package com.quick.entity

/**
 * Nullable fields may be absent; the non-null numbers and ids must always be supplied when
 * constructing.
 */
class ConditionBean(
    var id: String,
    var altitude: Double,
    var power_consumption: String?,// 仪表的耗电状态  normal(1)  high(2)  very_high(3)
    var type: String?,
    var speed: Double,
    var voltage: Double,// 电池电压
    var updated_at: Long,
    var duration_of_state: Int,
    var angle: Double,
    var conditioned_at: Long,
    var vehicleVoltage: Double?,// 汽车电池电压
    var ignition: String?,//点火状态  时：on, 熄：off
    var obliquity: XYZBean?,// 角度 ：x y z
    var gyroscope: XYZBean?,// 陀螺仪：x y z
    var accelerometer: XYZBean?,// 加速度：x y z
    var location: LocationBean?,
    var thing: ThingBean?,
    var connected: ConnectedBean?,
    ) {
}
