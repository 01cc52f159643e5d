/*
 * Drives the mall order list and an order detail lookup: each public method writes a trigger
 * LiveData, and Transformations.switchMap turns each new trigger value into a repository query
 * whose result observers receive. Refresh and load-more share the page counter but feed separate
 * LiveData, so observers can tell a first page from a later one.
 */
package com.quick.ui.order

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.MallOrderEntity
import com.quick.entity.OrderDetailResp
import com.quick.entity.PageMallEntity
import com.quick.repository.DataRepository

class MallOrderViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository = DataRepository.Singleton.dataRepository
    private val getOrderTrigger = MutableLiveData<Int>()
    private val getMoreOrderTrigger = MutableLiveData<Int>()

    /**
     * Page last requested; refreshOrder resets it to 1 and each loadMoreOrder adds one, so after a
     * refresh two load-mores request page 3.
     */
    var page = 1

    val orderLiveData = Transformations.switchMap(getOrderTrigger) { page ->
        MutableLiveData<Int>()
        if (page == null) {
            // A null trigger value yields AbsentLiveData instead of a repository request.
            AbsentLiveData.create<Resource<PageMallEntity<MallOrderEntity>>>()
        } else {
            dataRepository.mallOrderList(page)
        }
    }

    val orderMoreLiveData = Transformations.switchMap(getMoreOrderTrigger) { page ->
        if (page == null) {
            AbsentLiveData.create<Resource<PageMallEntity<MallOrderEntity>>>()
        } else {
            dataRepository.mallOrderList(page)
        }
    }

    private val orderDetailTrigger = MutableLiveData<String>()
    val orderDetailData = Transformations.switchMap(orderDetailTrigger) { orderNo ->
        if (orderNo == null) {
            AbsentLiveData.create<Resource<OrderDetailResp>>()
        } else {
            dataRepository.userHardwareDetail(orderNo)
        }
    }

    fun refreshOrder() {
        page = 1
        getOrderTrigger.value = page
    }

    fun loadMoreOrder() {
        page++
        getMoreOrderTrigger.value = page
    }

    fun getOrderDetail(orderNo: String) {
        orderDetailTrigger.value = orderNo
    }

}
