/*
 * Exposes equipment service orders to the UI by mapping private trigger LiveData through switchMap
 * onto repository calls. Page numbers drive separate refresh and load-more list streams, while
 * order numbers drive detail and refund streams. Each new trigger value replaces the previous
 * source, so observers only see the latest request.
 */
package com.quick.ui.order

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.OrderDetailResp
import com.quick.entity.PageEntity
import com.quick.entity.ServiceOrderEntity
import com.quick.repository.DataRepository

class EquipmentOrderViewModel(app: Application) :BaseViewModel(app){
    val dataRepository = DataRepository.Singleton.dataRepository
    /**
     * Two triggers let observers tell a first page from an appended page, though both call the
     * same repository method.
     */
    private val getOrderTrigger = MutableLiveData<Int>()
    private val getMoreOrderTrigger = MutableLiveData<Int>()
    var page = 1
    val orderLiveData: LiveData<Resource<PageEntity<ServiceOrderEntity>>> = Transformations.switchMap(getOrderTrigger){
        // A null trigger yields AbsentLiveData instead of a repository call.
        if(it==null) AbsentLiveData.create()
        else dataRepository.userServiceOrderList(it)
    }
    val orderMoreLiveData: LiveData<Resource<PageEntity<ServiceOrderEntity>>> = Transformations.switchMap(getMoreOrderTrigger){
        if(it==null) AbsentLiveData.create()
        else dataRepository.userServiceOrderList(it)
    }
    private val orderDetailTrigger = MutableLiveData<String>()
    val orderDetailData: LiveData<Resource<OrderDetailResp>> = Transformations.switchMap(orderDetailTrigger){
        if(it==null) AbsentLiveData.create()
        else dataRepository.userHardwareDetail(it)
    }
    private val hardRefundTrigger = MutableLiveData<String>()
    val hardRefundLiveData: LiveData<Resource<Any>> = Transformations.switchMap(hardRefundTrigger){
        if(it==null) AbsentLiveData.create()
        else dataRepository.hardwareRefund(it)
    }
    fun refreshOrder(){
        page = 1
        // Setting value requires the main thread; after pages 2 and 3 were loaded, this sends 1 on
        // the refresh stream.
        getOrderTrigger.value = page
    }
    fun loadMoreOrder(){
        // page counts requested pages; a failed page steps it back, and refreshOrder sets it to 1.
        page+=1
        // Starting from page 1, this sends 2 on the load-more stream only.
        getMoreOrderTrigger.value = page
    }
    fun getOrderDetail(orderNo:String){
        orderDetailTrigger.value = orderNo
    }
    fun hardRefund(orderNo: String){
        hardRefundTrigger.value = orderNo
    }
}
