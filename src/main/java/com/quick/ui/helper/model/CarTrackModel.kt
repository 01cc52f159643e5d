/*
 * Holds LiveData labels for a single track summary. dft sets placeholder text for the description,
 * top speed, the three event counts and both addresses. transData fills distance and duration
 * afterwards.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

import cn.i9i9.util.TimeUtil

import com.quick.utils.MapUtil

class CarTrackModel {

    val description = MutableLiveData<String>()

    val startAddress = MutableLiveData<String>()
    val endAddress = MutableLiveData<String>()

    val distance = MutableLiveData<String>()
    val duration = MutableLiveData<String>()

    val topSpeed = MutableLiveData<String>()

    val breakCount = MutableLiveData<String>()
    val accCount = MutableLiveData<String>()
    val bendCount = MutableLiveData<String>()

    fun dft(): CarTrackModel {
        description.value = "暂无数据"
        topSpeed.value = "0 km/h"

        breakCount.value = "0次"
        accCount.value = "0次"
        bendCount.value = "0次"

        startAddress.value = "暂无车辆位置信息"
        endAddress.value = "暂无车辆位置信息"
        return this
    }

    fun transData(dis: Double, dur: Double) {
        // No unit is appended here, so 1500.0 is passed as 1.5 and shown bare.
        distance.value = MapUtil.numberKeepOneString((dis / 1000))
        // Fractional seconds are dropped by toInt before formatting.
        duration.value = TimeUtil.second2String(dur.toInt())
    }

}
