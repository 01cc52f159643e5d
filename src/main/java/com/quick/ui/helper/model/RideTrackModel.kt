/*
 * Holds a distance label, a duration label and a track count. dft sets zero placeholders, and
 * transData formats distance by dividing by 1000 and duration by dividing by 3600.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

import com.quick.utils.MapUtil

class RideTrackModel {

    val distance = MutableLiveData<String>()
    val duration = MutableLiveData<String>()

    val trackCount = MutableLiveData<Int>()

    fun dft(): RideTrackModel {
        distance.value = "0"
        duration.value = "0h"
        trackCount.value = 0
        return this
    }

    fun transData(dis: Double, dur: Double) {
        distance.value = MapUtil.numberKeepOneString((dis / 1000))
        // 5400.0 becomes 1.5 before formatting, with an h suffix appended.
        duration.value = "${MapUtil.numberKeepOneString((dur / 3600))}h"
    }

}
