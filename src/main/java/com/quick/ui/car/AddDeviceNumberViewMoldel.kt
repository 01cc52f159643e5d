/*
 * Turns car-info updates into one observable result: each updateCarInfo call sets the trigger, and
 * switchMap swaps in a fresh repository request for that carId and data. A null trigger gives an
 * absent source instead of a request.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.repository.DataRepository
import com.quick.ui.user.UpdateCarData

class AddDeviceNumberViewMoldel(app: Application) : BaseViewModel(app) {

    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val updateCarTrigger = MutableLiveData<UpdateCarData>()

    val updateCarData: LiveData<Resource<Any>> = Transformations.switchMap(updateCarTrigger) {
        if (it == null) {
            AbsentLiveData.create<Resource<Any>>()
        } else {
            dataRepository.updateCarInfo(it.carId, it.data)
        }
    }

    fun updateCarInfo(update: UpdateCarData) {
        // Setting value must happen on the main thread. The repository call only runs while
        // updateCarData has an active observer.
        updateCarTrigger.value = update
    }
}
