/*
 * Exposes a car's safety index as LiveData driven by a trigger. getSafetyIndex puts the car id
 * into getSafetyIndexTrigger, and switchMap moves safetyIndexLiveData to the repository's result
 * for that id.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarSafetyIndex
import com.quick.repository.DataRepository

class VehicleInfoViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    private val getSafetyIndexTrigger = MutableLiveData<String>()

    val safetyIndexLiveData : LiveData<Resource<CarSafetyIndex>> = Transformations.switchMap(getSafetyIndexTrigger, {
        // A null id maps to AbsentLiveData instead of a repository call.
        if(it==null){
            AbsentLiveData.create()
        }else{
            dataRepository.getCarSafetyIndex(it!!)
        }
    })

    fun getSafetyIndex(carId:String){
        getSafetyIndexTrigger.value = carId
    }

}
