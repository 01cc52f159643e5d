/*
 * Holds three observable LiveData values for data binding: a string, an int and a boolean.
 */
package com.quick.ui.helper

import android.arch.lifecycle.MutableLiveData

class SecretHelperModel {
    val strVal: MutableLiveData<String> = MutableLiveData()
    val intVal: MutableLiveData<Int> = MutableLiveData()
    val booVal: MutableLiveData<Boolean> = MutableLiveData()
}
