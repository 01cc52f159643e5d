/*
 * Turns each request from the activity into a repository call by setting a trigger LiveData.
 * switchMap maps each new trigger value to a fresh repository LiveData and drops the previous one.
 * Results reach the activity only while it observes the matching output, and a null trigger yields
 * an empty AbsentLiveData.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource
import com.quick.entity.VerificationCheckReq
import com.quick.repository.DataRepository

class DelCarViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    //获取短信验证码
    private val getSmsTrigger = MutableLiveData<VerificationCheckReq>()
    /**
     * The request's own type field is not read here, so the purpose sent is always UNBIND_VEHICLE.
     */
    val smsLiveData: LiveData<Resource<Any>> = Transformations.switchMap(getSmsTrigger) {
        it ?: return@switchMap AbsentLiveData.create<Resource<Any>>()
        dataRepository.verificationCodeWithCheck(
            it.phone,
            "UNBIND_VEHICLE",
            it.verificationPicCode,
            it.uuid
        )
    }

    /**
     * Holds a DelData built anew on each unbindCar call.
     */
    private val unBindTrigger = MutableLiveData<DelData>()
    val unbindLiveData: LiveData<Resource<Any>> = Transformations.switchMap(unBindTrigger) {
        it ?: return@switchMap AbsentLiveData.create<Resource<Any>>()
        dataRepository.unbindCar(it.vehicleId, it.bean)
    }


    //获取图形验证码
    private val getPicCodeTrigger = MutableLiveData<String>()
    var getPicCodeLiveData: LiveData<Resource<DataRes>> = Transformations.switchMap(getPicCodeTrigger) {
        it ?: return@switchMap AbsentLiveData.create<Resource<DataRes>>()
        dataRepository.getVerificationPicCode(it)
    }



    fun getPicCode(uuid: String) {
        getPicCodeTrigger.value = uuid
    }

    fun getSms(verificationCheckReq: VerificationCheckReq) {
        getSmsTrigger.value = verificationCheckReq
    }

    /**
     * Wraps the id and SMS code in a new DelData whose UnbindBean carries the code, then fires the
     * trigger. It must run on the main thread because it sets value.
     */
    fun unbindCar(carId: String, smsCode: String) {
        var data = DelData()
        data.vehicleId = carId
        data.bean.code = smsCode
        unBindTrigger.value = data
    }

}
