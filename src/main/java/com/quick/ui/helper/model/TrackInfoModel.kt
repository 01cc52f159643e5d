/*
 * Bundles one observable string, integer and boolean for a bound view.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

class TrackInfoModel {
    val strVal = MutableLiveData<String>()
    val intVal = MutableLiveData<Int>()
    val booVal = MutableLiveData<Boolean>()
}
