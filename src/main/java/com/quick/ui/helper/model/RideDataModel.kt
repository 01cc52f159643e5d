/*
 * Turns ride statistics into Chinese-labelled LiveData strings. dft shows a loading text in every
 * field except strVal. transData reads a CarHistoryBean and transMonthData reads a SummationBean.
 * Both apply the same formulas and write the same fields, and neither sets carName. Any missing
 * value in a bean is shown as zero.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

import com.quick.entity.CarHistoryBean
import com.quick.entity.SummationBean
import com.quick.utils.MapUtil

class RideDataModel {

    val strVal = MutableLiveData<String>()

    // 车辆信息
    val carName = MutableLiveData<String>()
    val distance = MutableLiveData<String>()
    val duration = MutableLiveData<String>()
    val maxSpeed = MutableLiveData<String>()
    val avgSpeed = MutableLiveData<String>()

    // 驾驶行为
    val emergencyBrake = MutableLiveData<String>()
    val emergencyAcc = MutableLiveData<String>()
    val emergencyTurn = MutableLiveData<String>()


    fun dft(): RideDataModel {
        carName.value = "加载中..."
        distance.value = "加载中..."
        duration.value = "加载中..."
        maxSpeed.value = "加载中..."
        avgSpeed.value = "加载中..."

        emergencyBrake.value = "加载中..."
        emergencyAcc.value = "加载中..."
        emergencyTurn.value = "加载中..."
        return this
    }

    fun transData(bean: CarHistoryBean) {
        // Distance is divided by 1000 and duration by 3600, so 5400.0 for duration is shown as 1.5
        // hours.
        distance.value = "${MapUtil.numberKeepOneString((bean.distance?.value ?: 0.0) / 1000)}公里"
        duration.value = "${MapUtil.numberKeepOneString((bean.duration?.value ?: 0.0) / 3600)}小时"
        maxSpeed.value = "${MapUtil.numberKeepOneString(bean.top_speed?.value ?: 0.0)}公里/小时"
        val ti = bean.duration?.value ?: 0.0
        // A zero or missing duration shows 0 here instead of dividing by zero.
        if (ti == 0.0)
            avgSpeed.value = "0公里/小时"
        else {
            // Distance divided by duration, times 3.6, gives the displayed speed: 10000.0 over
            // 3600.0 is about 2.78, and times 3.6 that is 10.0. If duration is present but
            // distance is missing, speed is null and "0" is shown.
            val speed = bean.distance?.value?.div(ti)
            avgSpeed.value = "${if (speed != null) MapUtil.numberKeepOneString(speed * 3.6f) else "0"}公里/小时"
        }
        // A missing count is shown as 0次.
        emergencyBrake.value = "${bean.brake?.value ?: 0}次"
        emergencyAcc.value = "${bean.accelerate?.value ?: 0}次"
        emergencyTurn.value = "${bean.bend?.value ?: 0}次"
    }

    /**
     * Repeats transData field for field, so a change to one formula has to be made in both
     * methods.
     */
    fun transMonthData(bean: SummationBean) {
        distance.value = "${MapUtil.numberKeepOneString((bean.distance?.value ?: 0.0) / 1000)}公里"
        duration.value = "${MapUtil.numberKeepOneString((bean.duration?.value ?: 0.0) / 3600)}小时"
        maxSpeed.value = "${MapUtil.numberKeepOneString(bean.top_speed?.value ?: 0.0)}公里/小时"
        val ti = bean.duration?.value ?: 0.0
        if (ti == 0.0)
            avgSpeed.value = "0公里/小时"
        else {
            val speed = bean.distance?.value?.div(ti)
            avgSpeed.value = "${if (speed != null) MapUtil.numberKeepOneString(speed * 3.6f) else "0"}公里/小时"
        }
        emergencyBrake.value = "${bean.brake?.value ?: 0}次"
        emergencyAcc.value = "${bean.accelerate?.value ?: 0}次"
        emergencyTurn.value = "${bean.bend?.value ?: 0}次"
    }

}
