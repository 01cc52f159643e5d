/*
 * Exposes home-screen data as LiveData streams, each driven by its own private MutableLiveData
 * trigger. A public method writes a value into a trigger, and Transformations.switchMap then calls
 * the matching DataRepository method and moves observers onto the LiveData that call returns,
 * dropping the earlier one. Some triggers carry a car id or location that is passed to the
 * repository; others carry an empty string that only fires the request. The methods set value
 * directly, so they must run on the main thread, and a fetch runs only while its result LiveData
 * has an active observer.
 */
package com.quick.ui.home

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarHistoryBean
import com.quick.entity.CarIntScore
import com.quick.entity.CarSafetyIndex
import com.quick.entity.DailyBean
import com.quick.entity.HFWeatherBean
import com.quick.entity.PageEntity
import com.quick.entity.PushRegisterBean
import com.quick.entity.UpdateEntity
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class HomeViewModel(
    app: Application
) : IBaseViewModel(app) {

    /**
     * Shared repository instance taken from DataRepository.Singleton, not created per ViewModel.
     */
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val getCarListTrigger = MutableLiveData<String>()
    private val getWeatherTrigger = MutableLiveData<String>()
    private val setCurrentCarTrigger = MutableLiveData<String>()
    private val getSafetyIndexTrigger = MutableLiveData<String>()

    /**
     * A null trigger value maps to AbsentLiveData.create() instead of a request; every stream
     * below follows the same pattern.
     */
    val carListLiveData: LiveData<Resource<PageEntity<Vehicle>>> = Transformations.switchMap(getCarListTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getCarList()
        }
    }

    val getWeatherLiveData: LiveData<Resource<HFWeatherBean>> = Transformations.switchMap(getWeatherTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getWeather(it)
        }
    }

    val currentCarLiveData: LiveData<Resource<Any>> = Transformations.switchMap(setCurrentCarTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.currentCar(it)
        }
    }

    val safetyIndexLiveData: LiveData<Resource<CarSafetyIndex>> = Transformations.switchMap(getSafetyIndexTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getCarSafetyIndex(it)
        }
    }


    private val getMonthDataTrigger = MutableLiveData<String>()

    val monthDataLiveData: LiveData<Resource<List<DailyBean>>> = Transformations.switchMap(getMonthDataTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getTwoMonthData(it)
        }
    }

    private val getSummationDataTrigger = MutableLiveData<String>()

    val summationDataLiveData: LiveData<Resource<CarHistoryBean>> = Transformations.switchMap(getSummationDataTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getSummationData(it)
        }
    }


    private val pushId = MutableLiveData<String>()

    /**
     * The raw id is wrapped in a PushRegisterBean before it goes to the repository.
     */
    val pushRegistLiveData: LiveData<Resource<Any>> = Transformations.switchMap(pushId) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.pushRegister(PushRegisterBean(it))
        }
    }

    private val unReadMesTrigger = MutableLiveData<String>()

    /**
     * The trigger's string is not used, since getUnreadMessage takes no argument; the trigger only
     * fires the call.
     */
    val getUnReadLiveData: LiveData<Resource<CarIntScore>> = Transformations.switchMap(unReadMesTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getUnreadMessage()
        }
    }

    private val appUpdateTrigger = MutableLiveData<String>()

    val appUpdateLiveData: LiveData<Resource<UpdateEntity>> = Transformations.switchMap(appUpdateTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.appUpdate()
        }
    }


    /**
     * An empty string is non-null, so it passes the null check and fires getCarList. Calling again
     * re-fires the request, because MutableLiveData dispatches every set, even an equal value.
     */
    fun getCarList() {
        getCarListTrigger.value = ""
    }

    fun getWeather(location: String) {
        getWeatherTrigger.value = location
    }

    fun setCurrentCar(carId: String) {
        setCurrentCarTrigger.value = carId
    }

    fun getSafetyIndex(carId: String) {
        getSafetyIndexTrigger.value = carId
    }

    fun getMonthData(carId: String) {
        getMonthDataTrigger.value = carId
    }

    fun getSummationData(carId: String) {
        getSummationDataTrigger.value = carId
    }

    /**
     * Each call replaces the previous registration stream that pushRegistLiveData observers see
     * with a new one for this id.
     */
    fun sendPushRegistReq(id: String) {
        pushId.value = id
    }

    fun getMessage() {
        unReadMesTrigger.value = ""
    }

    fun checkUpdate() {
        appUpdateTrigger.value = ""
    }
}
