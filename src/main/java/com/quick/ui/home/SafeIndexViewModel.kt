/*
 * Holds two request triggers keyed by car id. Setting a trigger makes switchMap swap in the
 * matching DataRepository LiveData, so safetyScoreLiveData and reGetLiveData emit results for the
 * latest id only. SafeIndexActivity observes both and starts requests through getSafeScore and
 * getReSafetyIndex.
 */
package com.quick.ui.home

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.CarSafetyIndex
import com.quick.entity.CarScore
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class SafeIndexViewModel(app: Application) : IBaseViewModel(app) {


    val dataRepository: DataRepository
    private val getReTrigger: MutableLiveData<String> = MutableLiveData()
    private val getSafeScoreTrigger: MutableLiveData<String> = MutableLiveData()
    val safetyScoreLiveData: LiveData<Resource<CarScore>>
    val reGetLiveData: LiveData<Resource<CarSafetyIndex>>

    init {
        dataRepository = DataRepository.Singleton.dataRepository
        // A null trigger maps to AbsentLiveData instead of a repository call. Setting the same id
        // again still starts a new call, because every setValue is passed on to switchMap.
        safetyScoreLiveData = Transformations.switchMap(getSafeScoreTrigger) { input -> if (input == null) AbsentLiveData.create<Resource<CarScore>>() else dataRepository.getScore(input) }
        reGetLiveData = Transformations.switchMap(getReTrigger) { input -> if (input == null) AbsentLiveData.create<Resource<CarSafetyIndex>>() else dataRepository.getReCarSafetyIndex(input) }

    }

    fun getSafeScore(carId: String) {
        // This uses setValue, so it must be called on the main thread. The repository call starts
        // only while safetyScoreLiveData has an active observer.
        getSafeScoreTrigger.value = carId
    }

    fun getReSafetyIndex(carId: String) {
        getReTrigger.value = carId
    }
}
