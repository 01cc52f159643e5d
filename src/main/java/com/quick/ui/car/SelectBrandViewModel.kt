/*
 * Loads the brand list when getBrand is called, by feeding a trigger into a switchMap that asks
 * the repository.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarBrandBean
import com.quick.repository.DataRepository

class SelectBrandViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    private val getBrandTrigger = MutableLiveData<String>()
    val getBrandLiveData: LiveData<Resource<CarBrandBean>>

    init {
        getBrandLiveData = Transformations.switchMap(getBrandTrigger) { req ->
            if (req == null) {
                AbsentLiveData.create()
            } else {
                // The trigger's value is ignored; every request uses the fixed arguments 1 and
                // 5000.
                dataRepository.getBrand(1,5000)
            }
        }
    }

    fun getBrand() {
        // Any non-null value starts a fetch; each call sets the trigger again, which makes the
        // switchMap ask the repository again.
        getBrandTrigger.value = ""
    }
}
