/*
 * Serializable track summary: three Int counters and three Double totals default to zero, and the
 * data and event lists default to null.
 */
package com.quick.entity

import java.io.Serializable

class CarTrackBeanV2 :Serializable{

    var accelerateCount: Int = 0
    var bendCount: Int = 0
    var brakeCount: Int = 0
    var distance: Double = 0.toDouble()
    var duration: Double = 0.toDouble()
    var maxSpeed: Double = 0.toDouble()
    var dataVos: List<DataVosBean>? = null
    var eventVos: List<EventVosBean>? = null
}
