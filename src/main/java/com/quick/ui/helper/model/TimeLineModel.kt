/*
 * Holds the timeline figures as observable strings, so a bound view updates whenever a field is
 * set; dft fills placeholder values and returns the same instance, so it can be chained after
 * construction.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

class TimeLineModel {

    val currDate: MutableLiveData<String> = MutableLiveData()
    val carName: MutableLiveData<String> = MutableLiveData()
    val rideDuration: MutableLiveData<String> = MutableLiveData()
    val rideDurationUnit: MutableLiveData<String> = MutableLiveData()
    val rideDistance: MutableLiveData<String> = MutableLiveData()
    val rideDistanceUnit: MutableLiveData<String> = MutableLiveData()

    // default values
    fun dft(): TimeLineModel {
        carName.value = "加载中..."
        currDate.value = ""
        rideDuration.value = "0"
        rideDistance.value = "0"
        rideDurationUnit.value = "0h"
        rideDistanceUnit.value = "0km"
        return this
    }
}
