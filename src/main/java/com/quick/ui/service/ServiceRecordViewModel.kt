/*
 * Holds the request triggers and the page counter behind the service record list and the service
 * detail screen. Each public LiveData is a switchMap over a private trigger, so setting a trigger
 * starts a DataRepository request, and a null trigger maps to an empty AbsentLiveData. The first
 * page and later pages use separate triggers so their observers can either replace or append.
 */
package com.quick.ui.service

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.PageEntity
import com.quick.entity.ServiceRecordResp
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class ServiceRecordViewModel(app: Application) : IBaseViewModel(app) {

    val dataRepository = DataRepository.Singleton.dataRepository


    private val getRecordTrigger = MutableLiveData<Int>()
    private val getMoreRecordTrigger = MutableLiveData<Int>()
    private val getDetailTrigger = MutableLiveData<String>()

    val recordLiveData: LiveData<Resource<PageEntity<ServiceRecordResp>>> = Transformations.switchMap(getRecordTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getServiceRecord(it)
        }
    }
    val recordMoreLiveData: LiveData<Resource<PageEntity<ServiceRecordResp>>> = Transformations.switchMap(getMoreRecordTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getServiceRecord(it)
        }
    }
    val detailLiveData: LiveData<Resource<ServiceDetailResp>> = Transformations.switchMap(getDetailTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getServiceDetail(it)
        }
    }

    /**
     * Last requested page. refresh() resets it to 1, and loadMore() raises it before asking, so
     * from page 1 the next request is for page 2.
     */
    var page = 1
    fun refresh() {
        page = 1
        getRecordTrigger.value = page
    }

    fun loadMore() {
        getMoreRecordTrigger.value = ++page
    }

    fun getServiceDetail(id: String) {
        getDetailTrigger.value = id
    }

}
