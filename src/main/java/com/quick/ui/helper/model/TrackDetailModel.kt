/*
 * Groups a string, an integer and a boolean as observable values for binding.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

class TrackDetailModel {
    val strVal = MutableLiveData<String>()
    val intVal = MutableLiveData<Int>()
    val booVal = MutableLiveData<Boolean>()
}
