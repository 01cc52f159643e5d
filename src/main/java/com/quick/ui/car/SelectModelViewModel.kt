/*
 * Turns brand ids and car updates into repository requests exposed as LiveData. Each public method
 * sets a trigger, and switchMap moves the exposed LiveData to the matching repository call, so
 * observers see only the latest request's results.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.CarModelBean
import com.quick.repository.DataRepository
import com.quick.ui.user.UpdateCarData

class SelectModelViewModel(app: Application) : BaseViewModel(app) {
    @Suppress("PrivatePropertyName")
    private val dataRepository = DataRepository.Singleton.dataRepository

    private val getModelTrigger = MutableLiveData<String>()
    val getModelLiveData :LiveData<Resource<CarModelBean>>

    private val updateCarTrigger = MutableLiveData<UpdateCarData>()
    val updateCarData :LiveData<Resource<Any>>

    init {
        getModelLiveData  = Transformations.switchMap(getModelTrigger){
            // A null trigger yields an empty LiveData instead of calling the repository.
            if (it==null) AbsentLiveData.create()
            else dataRepository.getModel(1, 5000, it)
        }
        updateCarData  = Transformations.switchMap(updateCarTrigger){
            if (it==null) AbsentLiveData.create()
            else dataRepository.updateCarInfo(it.carId,it.data)
        }
    }

    fun updateCarInfo(update: UpdateCarData) {
       // setValue must be called on the main thread.
       updateCarTrigger.value = update
    }

    fun getModel(brand: String) {
        getModelTrigger.value = brand
    }

}
