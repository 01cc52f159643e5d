/*
 * Exposes four request/result pairs for the garage screen: the car list, a car's safety index,
 * switching the current car, and updating a car's details. Each pair is a private MutableLiveData
 * trigger that Transformations.switchMap maps onto a DataRepository call. Callers set a trigger
 * through its public method, and observers receive the LiveData that the repository returns for
 * the latest trigger value. A null trigger value maps to AbsentLiveData instead of a request.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarSafetyIndex
import com.quick.entity.PageEntity
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository

class GarageActivityViewModel(app:Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository
    private val carListTrigger = MutableLiveData<Boolean>()
    val safetyIndexLiveData:LiveData<Resource<CarSafetyIndex>>
    private val getSafetyIndexTrigger = MutableLiveData<String>()

    init {
        // Repository LiveData from an earlier carId is dropped when a new id arrives, so observers
        // see only the latest car's index.
        safetyIndexLiveData = Transformations.switchMap(getSafetyIndexTrigger){
            if(it == null){
                AbsentLiveData.create()
            }else{
                dataRepository.getCarSafetyIndex(it)
            }
        }
    }

    fun getSafetyIndex(carId:String) {
        // Uses setValue, so this must be called on the main thread.
        getSafetyIndexTrigger.value = carId
    }

    /**
     * Initialized in declaration order, which works because carListTrigger is declared above;
     * moving that field below here would hand switchMap a null source.
     */
    val carListData: LiveData<Resource<PageEntity<Vehicle>>> = Transformations.switchMap(carListTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getCarList()
        }
    }

    fun getCarList() {
        // The value is always true; every call re-dispatches it, so switchMap asks the repository
        // again.
        carListTrigger.value = true
    }


    /**
     * This field must stay above the init block below, because property initializers and init
     * blocks run in textual order.
     */
    private val currentCarTrigger = MutableLiveData<String>()
    val currentCarData: LiveData<Resource<Any>>

    init {
        currentCarData = Transformations.switchMap(currentCarTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.currentCar(it)
            }
        }
    }

    fun changeCurrent(id: String) {
        currentCarTrigger.value = id
    }

    // 修改车辆信息

    private val updateCarTrigger = MutableLiveData<UpdateCarData>()
    val updateCarData: LiveData<Resource<Any>>

    init {
        // The carId and data travel together in one UpdateCarData, so a single trigger carries the
        // whole update.
        updateCarData = Transformations.switchMap(updateCarTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.updateCarInfo(it.carId, it.data)
            }
        }
    }

    fun updateCarInfo(update: UpdateCarData) {
        updateCarTrigger.value = update
    }

}
