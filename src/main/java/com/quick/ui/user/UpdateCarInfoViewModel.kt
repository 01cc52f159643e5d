/*
 * Turns each car update request into a repository call. updateCarInfo stores the request in a
 * trigger LiveData, and switchMap then points updateCarData at the LiveData that the repository
 * returns for that request's carId and data.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.alibaba.fastjson.JSON
import com.quick.repository.DataRepository
import com.fentavel.android.lib.utils.JLogUtil

class UpdateCarInfoViewModel(app:Application) : BaseViewModel(app) {

    private val updateCarTrigger = MutableLiveData<UpdateCarData>()

    private val dataRepository = DataRepository.Singleton.dataRepository

    fun updateCarInfo(update: UpdateCarData) {
        JLogUtil.d("updateCarInfo called with json = " + JSON.toJSONString(update))
        updateCarTrigger.value = update
    }

    /**
     * The repository is only called while updateCarData has an active observer. A null trigger
     * value yields an empty source instead of a call.
     */
    val updateCarData: LiveData<Resource<Any>> = Transformations.switchMap<UpdateCarData,Resource<Any>>(updateCarTrigger, { jsonUpdateCar ->
        if (jsonUpdateCar == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.updateCarInfo(jsonUpdateCar.carId,jsonUpdateCar.data)
        }
    })
}
