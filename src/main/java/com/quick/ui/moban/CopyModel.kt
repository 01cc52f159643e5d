/*
 * Holds three observable values for layouts to bind to; the fragment writes strVal.
 */
package com.quick.ui.moban

import android.arch.lifecycle.MutableLiveData

/**
 *
 * desc ：数据绑定用的Model
 */
class CopyModel {

    val strVal: MutableLiveData<String> = MutableLiveData()
    val intVal: MutableLiveData<Int> = MutableLiveData()

    val booVal: MutableLiveData<Boolean> = MutableLiveData()
}
