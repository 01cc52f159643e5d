/*
 * Turns user actions on the risk-alert and message screens into repository requests exposed as
 * LiveData. Each public method writes a private trigger, and a Transformations.switchMap maps that
 * value to the LiveData returned by DataRepository, so observers always see the result of the
 * latest trigger. refresh and loadMore share the currType and page state; refresh resets the page
 * and loadMore advances it. A null trigger value maps to AbsentLiveData instead of calling the
 * repository.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.ClearAllRequest
import com.quick.entity.RiskMessage
import com.quick.entity.RiskReadIdsBean
import com.quick.entity.SuccessBooleanBean
import com.quick.entity.UnReadCountsBean
import com.quick.repository.DataRepository

class MessageMainViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository
    /**
     * Set by refresh and loadMore and read inside the switchMap lambdas when a trigger fires, so
     * both page streams query with the type passed most recently.
     */
    private var currType: String = ""

    /**
     * The page counter shared by refresh and loadMore; for example, refresh followed by two
     * loadMore calls requests pages 1, 2 and 3.
     */
    var page = 1
    private val refreshTrigger = MutableLiveData<Int>()
    /**
     * First pages arrive here and later pages on loadMoreMesLiveData, so an observer can tell a
     * replacement list from an appended one.
     */
    var refreshMesLiveData = Transformations.switchMap(refreshTrigger) { page: Int? ->
        when (page) {
            // Kept for a null value, so the repository is only called with a real page number.
            null -> AbsentLiveData.create()
            else -> dataRepository.getRiskAlertPage(page, this.currType)
        }
    }

    private val loadMoreTrigger = MutableLiveData<Int>()
    var loadMoreMesLiveData = Transformations.switchMap(loadMoreTrigger) { page: Int? ->
        when (page) {
            null -> AbsentLiveData.create()
            else -> dataRepository.getRiskAlertPage(page, this.currType)
        }
    }

    private val readRiskTrigger = MutableLiveData<RiskReadIdsBean>()
    var readRiskData = Transformations.switchMap(readRiskTrigger) {
        when (it) {
            null -> AbsentLiveData.create<Resource<UnReadCountsBean>>()
            else -> dataRepository.setRiskReadById(it)
        }
    }

    private val riskWrongTrigger = MutableLiveData<String>()
    var riskWrongData = Transformations.switchMap(riskWrongTrigger) {
        when (it) {
            null -> AbsentLiveData.create<Resource<SuccessBooleanBean>>()
            else -> dataRepository.postRiskWrong(it)
        }
    }

    //删除风险预警
    private val clearRiskTrigger = MutableLiveData<String>()
    var clearRiskData = Transformations.switchMap(clearRiskTrigger) {
        when (it) {
            null -> AbsentLiveData.create<Resource<SuccessBooleanBean>>()
            else -> dataRepository.clearRisk(it)
        }
    }

    private val clearAllTrigger = MutableLiveData<ClearAllRequest>()
    var clearAllLiveData = Transformations.switchMap(clearAllTrigger) {
        when (it) {
            null -> AbsentLiveData.create<Resource<SuccessBooleanBean>>()
            else -> dataRepository.clearRiskAll(it)
        }
    }

    private val messageDetailTrigger = MutableLiveData<String>()
    var messageDetailLiveData = Transformations.switchMap(messageDetailTrigger) {
        when (it) {
            null -> AbsentLiveData.create<Resource<RiskMessage>>()
            else -> dataRepository.getMessageDetail(it)
        }
    }


    /**
     * Wraps the time in a ClearAllRequest; each call replaces the previous clear-all request in
     * the switchMap.
     */
    fun clearAll(time: Long) {
        clearAllTrigger.value = ClearAllRequest(time)
    }

    fun refresh(type: String) {
        this.currType = type
        this.page = 1
        // Assigning value goes through LiveData.setValue, so refresh and the other trigger methods
        // must be called on the main thread.
        refreshTrigger.value = this.page
    }

    fun loadMore(type: String) {
        this.currType = type
        // The counter is incremented before the request fires, so the first loadMore after refresh
        // asks for page 2.
        this.page++
        loadMoreTrigger.value = this.page
    }

    fun setRiskRead(bean: RiskReadIdsBean) {
        readRiskTrigger.value = bean
    }

    fun postRiskWrong(id: String) {
        riskWrongTrigger.value = id
    }

    //删除风险预警
    fun clearRisk(id: String) {
        clearRiskTrigger.value = id
    }

    //消息通知详情
    fun getMessageDetail(id: String) {
        messageDetailTrigger.value = id
    }
}
