/*
 * Loads one insurance order's detail, deletes it, and fetches WeChat or Alipay payment parameters
 * for it, each keyed by the order code. Each of the four actions has its own private trigger, and
 * a public method writes the code into it. switchMap then swaps the repository's LiveData into the
 * matching exposed field, so the four results are observed independently. A null trigger gives
 * AbsentLiveData, so no request runs.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.AliResponse
import com.quick.entity.ProtectionOrderDetailBean
import com.quick.entity.SimpleBooleanBean
import com.quick.entity.WXResponse
import com.quick.repository.DataRepository

/**
 * 车险订单详情
 */
class ProtectionOrderDetailViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    //保险订单详情
    private val orderDetailTrigger = MutableLiveData<String>()
    var orderDetailData: LiveData<Resource<ProtectionOrderDetailBean>> = Transformations.switchMap(orderDetailTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getInsuranceDetail(it)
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

    //微信支付参数
    private val wxPayInfoTrigger = MutableLiveData<String>()
    var wxPayInfoData: LiveData<Resource<WXResponse>> = Transformations.switchMap(wxPayInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getWxPayInfo(it)
        }
    }

    //支付宝支付参数
    private val aliPayInfoTrigger = MutableLiveData<String>()
    var aliPayInfoData: LiveData<Resource<AliResponse>> = Transformations.switchMap(aliPayInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getAliPayInfo(it)
        }
    }

    /**
     * All four setters use setValue and must run on the main thread.
     */
    fun getOrderDetail(code: String) {
        orderDetailTrigger.value = code
    }

    fun deleteOrder(code: String) {
        deleteOrderTrigger.value = code
    }

    /**
     * Calling it again with another code makes switchMap drop the earlier source, so observers of
     * wxPayInfoData only see the result for the latest code.
     */
    fun getWeChatPayInfo(code: String) {
        wxPayInfoTrigger.value = code
    }


    fun getAliPayInfo(code: String) {
        aliPayInfoTrigger.value = code
    }
}
