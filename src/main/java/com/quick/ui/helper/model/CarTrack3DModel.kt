/*
 * Holds LiveData for a track playback screen: sharing and playing flags, a playback status, text
 * labels, and raw distance and duration numbers. Calling dft on a new instance fills display
 * defaults and returns the same object, so it can be chained. transData later fills distance and
 * duration in both raw and formatted form.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

import cn.i9i9.util.TimeUtil

import com.quick.utils.MapUtil

class CarTrack3DModel {

    //分享轨迹
    val sharing = MutableLiveData<Boolean>()

    //播放轨迹
    val playing = MutableLiveData<Boolean>()

    //轨迹状态 未开始/行驶中/已暂停
    val trackStatus = MutableLiveData<Int>()

    //顶部描述
    val description = MutableLiveData<String>()

    //分享描述
    val sharingDesc = MutableLiveData<String>()

    //行驶距离
    val distance = MutableLiveData<String>()

    val distanceLong = MutableLiveData<Double>()

    //行驶时长
    val duration = MutableLiveData<String>()

    val durationLong = MutableLiveData<Double>()

    //最高时速
    val topSpeed = MutableLiveData<String>()

    //当前速度
    val currSpeed = MutableLiveData<String>()


    /**
     * dft leaves distance, duration and their numeric fields unset until transData runs.
     */
    fun dft(): CarTrack3DModel {
        description.value = "暂无数据"
        sharingDesc.value = ""
        topSpeed.value = "0 km/h"
        currSpeed.value = "速度：0 km/h"

        sharing.value = false
        playing.value = false

        trackStatus.value = STATUS_NORMAL
        return this
    }

    fun transData(dis: Double, dur: Double) {
        durationLong.value = dur
        distanceLong.value = dis
        // dis is divided by 1000 before formatting, so 12345.0 is passed as 12.345 and shown with
        // a km suffix.
        distance.value = "${MapUtil.numberKeepOneString((dis / 1000))}km"
        // toInt drops the fraction, so 90.9 is passed as 90.
        duration.value = TimeUtil.second2String(dur.toInt())
    }

    companion object {

        /**
         * These are the values stored in trackStatus.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_PLAYING = 1
        const val STATUS_PAUSE = 2

    }

}
