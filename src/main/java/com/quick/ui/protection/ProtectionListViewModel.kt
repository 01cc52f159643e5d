/*
 * Loads pages of insurance orders and deletes orders through the shared repository, exposing each
 * request as LiveData that a screen observes. Each public method writes a key into its own private
 * trigger, and switchMap swaps in the repository's LiveData for that key, dropping the previous
 * one. A null trigger value yields AbsentLiveData instead of a request.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.PageEntity
import com.quick.entity.ProtectionListEntity
import com.quick.entity.SimpleBooleanBean
import com.quick.repository.DataRepository

class ProtectionListViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    /**
     * Read by getMoreProtectionList to pick the next page; nothing in this class changes it, so
     * with page = 1 the load-more request asks for page 2.
     */
    var page = 1

    //保险列表
    private val orderListTrigger = MutableLiveData<Int>()
    var orderListData: LiveData<Resource<PageEntity<ProtectionListEntity>>> = Transformations.switchMap(orderListTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getInsuranceList(it)
        }
    }

    //保险列表
    private val moreOrderTrigger = MutableLiveData<Int>()
    /**
     * Kept apart from orderListData so a refresh and a load-more reach different observers.
     */
    var moreOrderData: LiveData<Resource<PageEntity<ProtectionListEntity>>> = Transformations.switchMap(moreOrderTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getInsuranceList(it)
        }
    }

    //删除保险订单
    private val deleteOrderTrigger = MutableLiveData<String>()
    var deleteOrderData: LiveData<Resource<SimpleBooleanBean>> = Transformations.switchMap(deleteOrderTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.deleteInsurance(it)
        }
    }

    fun getProtectionList() {
        // A refresh always restarts from page 1, whatever page holds.
        orderListTrigger.value = 1
    }

    fun getMoreProtectionList() {
        // For example, with page = 3 this requests page 4.
        moreOrderTrigger.value = page + 1
    }

    fun deleteOrder(code: String) {
        deleteOrderTrigger.value = code
    }
}
