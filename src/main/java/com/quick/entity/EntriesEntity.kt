/*
 * Mutable model of one alarm entry that links rule, vehicle, user, updater and location objects,
 * with timestamps held as Long values.
 */
package com.quick.entity

class EntriesEntity {
    var status: String? = null
    var trigger_at: Long = 0
    var is_read = false
    var rule: RuleEntity? = null
    var created_at: Long = 0
    var vehicle: VehicleEntity? = null
    var user: UserEntity? = null
    var updater: UpdaterEntity? = null
    var result: String? = null
    var id = ""
    var updated_at: Long = 0
    var location: LocationEntity? = null
    /**
     * Starts with a loading text and stays that way until other code assigns the resolved address.
     */
    internal var realAddress:String = "正在获取中"
    // Maps the raw alarm type code to its display label
    var type: String? = null
        get() {
            if (field != null) {
                when (field) {
                    "FENCE" -> return "安全区域"
                    "CRASH" -> return "碰撞报警"
                    "DEFENSE" -> return "原地设防"
                    "UNEXPECTED_ACTIVE" -> return "异常时间行驶"
                }
            }
            // Null and any code outside the four cases reach this default, so reading type never
            // yields null even though the stored field may be null.
            return "震动提醒"
        }
    var address: String? = null
}
