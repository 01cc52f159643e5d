/*
 * Each request this ViewModel offers is a private trigger MutableLiveData, switchMapped into a
 * public LiveData that calls DataRepository. Setting a trigger starts a request, and the matching
 * LiveData delivers its Resource results. Because switchMap only runs while the output is
 * observed, the screen must observe a LiveData before calling the method that sets its trigger. A
 * null trigger value yields AbsentLiveData instead of a request. Refresh and load-more share the
 * page counter but publish to separate LiveData, so the screen can tell a first page from an
 * appended one.
 */
package com.quick.ui.benefit

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.MineOrderResp
import com.quick.entity.OrderDetailResp
import com.quick.entity.PageEntity
import com.quick.entity.UserServiceReq
import com.quick.entity.UserServiceResp
import com.quick.repository.DataRepository

/**
 * desc: 订单列表ViewModel
 */
class MineOrderViewModel(app: Application) : BaseViewModel(app) {
    /**
     * One repository instance is shared through DataRepository.Singleton.
     */
    private val dataRepository = DataRepository.Singleton.dataRepository

    private val getOrderTrigger = MutableLiveData<Int>()
    private val getMoreOrderTrigger = MutableLiveData<Int>()
    /**
     * Holds the last page number requested by either refreshOrder or loadMoreOrder, starting at 1.
     */
    var page = 1
    /**
     * Each new trigger value drops the previous repository LiveData, so only the latest request's
     * results are delivered.
     */
    val orderLiveData: LiveData<Resource<PageEntity<MineOrderResp>>> = Transformations.switchMap(getOrderTrigger) {
                if (null == it) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.userOrderList(it)
                }
            }
    /**
     * Calls the same userOrderList as orderLiveData. Its separate output is what marks these
     * results as an extra page.
     */
    val orderMoreLiveData: LiveData<Resource<PageEntity<MineOrderResp>>> = Transformations.switchMap(getMoreOrderTrigger) {
                if (null == it) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.userOrderList(it)
                }
            }

    private val orderDetailTrigger = MutableLiveData<String>()
    val orderDetailLiveData: LiveData<Resource<OrderDetailResp>> = Transformations.switchMap(orderDetailTrigger) {
        if (null == it) {
            AbsentLiveData.create()
        } else {
            dataRepository.userServiceOrderDetail(it)
        }
    }

    /** **************************************硬件用残退货 ****************************************/
    private val hardRefundTrigger = MutableLiveData<String>()
    val hardRefundLiveData: LiveData<Resource<Any>> = Transformations.switchMap(hardRefundTrigger) {
        if (null == it) {
            AbsentLiveData.create()
        } else {
            dataRepository.hardwareRefund(it)
        }
    }

    /**
     * 申请退款
     */
    private val helpServiceTrigger = MutableLiveData<UserServiceReq>()
    /**
     * Each refund call replaces any earlier request in flight on this LiveData.
     */
    val helpServiceLiveData: LiveData<Resource<UserServiceResp>> = Transformations.switchMap(helpServiceTrigger) {
        if (null == it) AbsentLiveData.create() else dataRepository.helpUserService(it)
    }

    /**
     * After loading up to page 3, refresh requests page 1, and the next loadMoreOrder requests
     * page 2.
     */
    fun refreshOrder() {
        page = 1
        getOrderTrigger.value = page
    }

    fun loadMoreOrder() {
        // The page advances before the request is made; a failed page steps it back, and
        // refreshOrder sets it to 1.
        page++
        getMoreOrderTrigger.value = page
    }

    fun getOrderDetail(orderNo: String) {
        orderDetailTrigger.value = orderNo
    }

    /**
     * 硬件申请退货
     */
    fun hardRefund(orderNo: String) {
        hardRefundTrigger.value = orderNo
    }

    /**
     * Sends the serviceId and reason as a UserServiceReq of type "REFUND" through
     * helpServiceLiveData.
     */
    fun refund(serviceId: String, reason: String) {
        helpServiceTrigger.value = UserServiceReq("REFUND", serviceId, refundReason = reason)
    }
}
