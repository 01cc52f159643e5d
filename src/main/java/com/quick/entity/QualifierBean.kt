/*
 * Holds a time window, numeric thresholds and an optional AreasBean list; every number defaults to
 * zero.
 */
package com.quick.entity

class QualifierBean(
        var time_from: String? = null,
        var time_to: String? = null,
        var minutes_of_threshold: Int = 0,
        var sensitivity_of_shake: Double = 0.0,
        var inactive_of_duration : Int = 0,
        var offline_of_duration : Int = 0,
        var areas: MutableList<AreasBean>? = null
)
