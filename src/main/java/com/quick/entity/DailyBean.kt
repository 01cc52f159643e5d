/*
 * Holds one day's driving score, ranking and per-metric data, plus a selection flag.
 */
package com.quick.entity

class DailyBean(
    var score: Double,
    var ranking: Double,
    var date: String,
    var currentMonth: String,
    var duration: CarSingleData?,
    var distance: CarSingleData?,
    var top_speed: CarSingleData?,
    var accelerate: CarIntSingleData?,
    var brake: CarIntSingleData?,
    var bend: CarIntSingleData?,
    var selected: Boolean = false
) {
    fun isCurrBlock(): Boolean = "CURR_BLOCK" == currentMonth
    /**
     * "CURR_BLOCK" also counts as a block, so this is true for both "CURR_BLOCK" and "BLOCK".
     */
    fun isBlock(): Boolean = isCurrBlock() || "BLOCK" == currentMonth
}
