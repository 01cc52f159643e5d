/*
 * Loads the points-mall data a screen observes: a page of score products, the points log and the
 * user's current points. Each public method writes an empty string into its own private trigger.
 * Transformations.switchMap then drops the previous repository LiveData and switches to a fresh
 * repository call, so each method call starts a new request. Results reach observers as
 * Resource-wrapped values.
 */
package com.quick.ui.integral

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.IntegralEntity
import com.quick.entity.PageMallEntity
import com.quick.entity.ScoreProductEntity
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel
import com.fentavel.android.lib.bean.CommonResBean

/**
 * 积分商城
 */
class IntegralViewModel(app: Application) : IBaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    //积分列表
    private val findScoreProductsTrigger = MutableLiveData<String>()
    /**
     * Only the first page is ever requested here, because findScoreProducts is always called with
     * 1. A null trigger value would switch to AbsentLiveData, but the public method only writes
     * "", so the repository branch is always taken.
     */
    val scoreProductsLiveData: LiveData<Resource<PageMallEntity<ScoreProductEntity>>> = Transformations.switchMap(findScoreProductsTrigger) {
        MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.findScoreProducts(1)
        }
    }

    fun findScoreProducts() {
        // Any non-null value starts the request. Assigning value must happen on the main thread,
        // and each assignment re-runs the switchMap even when the value is unchanged.
        findScoreProductsTrigger.value = ""
    }

    //积分日志
    private val getIntegralLogTrigger = MutableLiveData<String>()
    val integralLogLiveData: LiveData<Resource<List<IntegralEntity>>> = Transformations.switchMap(getIntegralLogTrigger) {
        MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.integralLogList()
        }
    }

    fun getIntegralLogList() {
        getIntegralLogTrigger.value = ""
    }

    //积分
    private val myIntegralTrigger = MutableLiveData<String>()
    val myIntegralLiveData: LiveData<Resource<CommonResBean>> = Transformations.switchMap(myIntegralTrigger) {
        MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.myIntegral()
        }
    }

    fun getMyIntegral() {
        myIntegralTrigger.value = ""
    }

}
