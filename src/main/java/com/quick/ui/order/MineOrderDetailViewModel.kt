/*
 * Backs an order detail screen with six independent request channels: each public method sets a
 * private trigger, and the matching switchMap calls one repository method and exposes its Resource
 * result. A null trigger value maps to AbsentLiveData instead of a request, so getOrderDetail,
 * cancelOrder and getAgentDetail send nothing when given null. A channel runs its request once its
 * LiveData has an active observer.
 */
package com.quick.ui.order

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CommonMultiParam
import com.quick.entity.GlobalResponse
import com.quick.entity.MallOrderAgentDetailResponseEntity
import com.quick.entity.MallOrderDetailResponseEntity
import com.quick.entity.OfficialAddress
import com.quick.repository.DataRepository

class MineOrderDetailViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository = DataRepository.Singleton.dataRepository

    private val orderDetailTrigger = MutableLiveData<String>()
    val orderDetailLiveData = Transformations.switchMap(orderDetailTrigger) { orderNo ->
        if (orderNo == null) {
            AbsentLiveData.create<Resource<MallOrderDetailResponseEntity>>()
        } else {
            dataRepository.requestMallOrderDetail(orderNo)
        }
    }

    private val cancelOrderTrigger = MutableLiveData<String>()
    val cancelOrderLiveData = Transformations.switchMap(cancelOrderTrigger) { orderNo ->
        if (orderNo == null) {
            AbsentLiveData.create<Resource<GlobalResponse>>()
        } else {
            dataRepository.cancelMallOrder(orderNo)
        }
    }

    /**
     * Carries the order number in paramStr and the refund reason in paramStrExtra, both packed by
     * hardRefund.
     */
    private val hardRefundTrigger = MutableLiveData<CommonMultiParam>()
    val hardRefundLiveData = Transformations.switchMap(hardRefundTrigger) { obj ->
        if (obj == null) {
            AbsentLiveData.create<Resource<GlobalResponse>>()
        } else {
            dataRepository.refundMallOrder(obj.paramStr, obj.paramStrExtra)
        }
    }

    /**
     * paramStr holds the order number and paramStrExtra the return logistics number, both packed
     * by saveReturnLogisticsNo.
     */
    private val saveReturnNumTrigger = MutableLiveData<CommonMultiParam>()
    val saveReturnNumLiveData = Transformations.switchMap(saveReturnNumTrigger) { obj ->
        if (obj == null) {
            AbsentLiveData.create<Resource<GlobalResponse>>()
        } else {
            dataRepository.saveReturnLogisticsNo(obj.paramStr, obj.paramStrExtra)
        }
    }

    private val agentDetailTrigger = MutableLiveData<String>()
    val agentDetailLiveData = Transformations.switchMap(agentDetailTrigger) { id ->
        if (id == null) {
            AbsentLiveData.create<Resource<MallOrderAgentDetailResponseEntity>>()
        } else {
            dataRepository.requestOrderAgentDetail(id)
        }
    }


    private val officialAddressTrigger = MutableLiveData<String>()
    /**
     * The trigger value only gates the call; mallOfficialAddress takes no argument, so the id
     * string is ignored.
     */
    val officialAddressLiveData = Transformations.switchMap(officialAddressTrigger) { id ->
        if (id == null) {
            AbsentLiveData.create<Resource<OfficialAddress>>()
        } else {
            dataRepository.mallOfficialAddress()
        }
    }

    fun getOrderDetail(orderNo: String?){
        orderDetailTrigger.value = orderNo
    }

    fun cancelOrder(orderNo: String?){
        cancelOrderTrigger.value = orderNo
    }

    /**
     * Both arguments are non-null Strings, so this trigger never maps to AbsentLiveData.
     */
    fun hardRefund(orderNo: String, reason: String){
        val param = CommonMultiParam()
        param.paramStr = orderNo
        param.paramStrExtra = reason
        hardRefundTrigger.value = param
    }

    fun saveReturnLogisticsNo(orderNo: String, number: String){
        val param = CommonMultiParam()
        param.paramStr = orderNo
        param.paramStrExtra = number
        saveReturnNumTrigger.value = param
    }

    fun getAgentDetail(id: String?){
        agentDetailTrigger.value = id
    }

    fun getOfficialAddress(){
        // Any non-null value starts the lookup, and setValue dispatches even when the value
        // repeats, so each call re-runs the switchMap.
        officialAddressTrigger.value = ""
    }

}
