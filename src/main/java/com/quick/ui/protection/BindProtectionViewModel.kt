/*
 * Exposes the two request pipelines of the protection screen, each built as a trigger LiveData
 * switch-mapped onto a repository call. Setting a trigger replaces the previous request's stream,
 * so observers only see the latest call. A null trigger value maps to an absent LiveData.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.GetProtectionResp
import com.quick.entity.SimpleBooleanBean
import com.quick.repository.DataRepository

class BindProtectionViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    // 认证保障服务
    private val bindTrigger = MutableLiveData<BindProtectionReq>()
    var bindInsuranceData: LiveData<Resource<SimpleBooleanBean>>
    init {
        // This init block comes after bindTrigger, so the trigger is already initialised when
        // switchMap reads it.
        bindInsuranceData = Transformations.switchMap(bindTrigger) { input ->
            input?.let { dataRepository.bindUserInsurance(it) } ?: AbsentLiveData.create()
        }
    }
    fun bindInsurance(vin: String) {
        bindTrigger.value = BindProtectionReq(vin)
    }

    // 校验认证保障服务
    private val checkCarTrigger = MutableLiveData<String>()
    val checkCarListData: LiveData<Resource<List<GetProtectionResp>>>
    init {
        checkCarListData = Transformations.switchMap(checkCarTrigger) { input ->
            input?.let { dataRepository.checkUnbindInsurance(it) } ?: AbsentLiveData.create()
        }
    }
    /**
     * Each call reruns the check, even with the same VIN, because setting the value always emits.
     */
    fun checkVehicleInsurance(vin: String) {
        checkCarTrigger.value = vin
    }
}
