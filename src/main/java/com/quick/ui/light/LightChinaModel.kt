/*
 * Holds the day and city counts as LiveData for the layout's data binding.
 */
package com.quick.ui.light

import android.arch.lifecycle.MutableLiveData

/**
 *    desc   : 点亮中国
 */
class LightChinaModel{
    val dayCount: MutableLiveData<Int> = MutableLiveData()
    val cityCount: MutableLiveData<Int> = MutableLiveData()
}
