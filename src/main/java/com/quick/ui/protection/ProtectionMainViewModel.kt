/*
 * Checks, for a vehicle given by its VIN, whether it is still within its purchase period, using
 * the shared repository. checkCarBuyInsurance writes the VIN into the trigger, and switchMap
 * exposes the repository's LiveData result as checkInsuranceData.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.SimpleBooleanBean
import com.quick.repository.DataRepository

/**
 * 车险ViewModel
 *
 */
class ProtectionMainViewModel(app: Application) : BaseViewModel(app) {
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val checkTrigger = MutableLiveData<String>()

    //首页-检查车辆是否在购置期内
    var checkInsuranceData: LiveData<Resource<SimpleBooleanBean>> = Transformations.switchMap(checkTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.checkBuyInsurance(it)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun checkCarBuyInsurance(vin: String) {
        checkTrigger.value = vin
    }

}
