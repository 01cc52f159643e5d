/*
 * Holds three bindable LiveData values, a string, an int and a boolean, with no logic.
 */
package com.quick.ui.helper.model

import android.arch.lifecycle.MutableLiveData

class DataAnalysisModel {

    val strVal = MutableLiveData<String>()

    val intVal = MutableLiveData<Int>()

    val booVal = MutableLiveData<Boolean>()

}
