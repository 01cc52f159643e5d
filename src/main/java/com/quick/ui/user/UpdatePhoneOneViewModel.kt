/*
 * Backs the phone-rebind first step with three request streams. Each public stream is a private
 * MutableLiveData trigger passed through Transformations.switchMap to a DataRepository call.
 * Setting a trigger therefore starts a new request, and the public LiveData switches to that
 * request's result and drops the previous one.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.entity.ValueBooleanBean
import com.quick.entity.VerificationCheckReq
import com.quick.repository.DataRepository

class UpdatePhoneOneViewModel(app: Application) : BaseViewModel(app){

    private val dataRepository = DataRepository.Singleton.dataRepository

    private val verifySmsTrigger = MutableLiveData<String>()

    /**
     * The lambda parameter receives the SMS code passed to verifySms, not a phone number; a null
     * trigger yields AbsentLiveData and makes no repository call.
     */
    val verifySmsLiveData: LiveData<Resource<ValueBooleanBean>> = Transformations.switchMap(verifySmsTrigger) { phone ->
        if (phone == null) {
            AbsentLiveData.create<Resource<ValueBooleanBean>>()
        } else {
            dataRepository.getVerifyOldCode(phone!!)
        }
    }

    private val getPicCodeTrigger = MutableLiveData<String>()

    /**
     * The parameter here is the UUID passed to getPicCode.
     */
    var getPicCodeLiveData: LiveData<Resource<DataRes>> = Transformations.switchMap(getPicCodeTrigger) { phone ->
        if (phone == null) {
            AbsentLiveData.create<Resource<DataRes>>()
        } else {
            dataRepository.getVerificationPicCode(phone!!)
        }
    }

    private val getSmsTrigger = MutableLiveData<VerificationCheckReq>()

    val smsLiveData: LiveData<Resource<Any>> = Transformations.switchMap(getSmsTrigger) { req->
        if (req == null) {
            AbsentLiveData.create<Resource<Any>>()
        } else {
            // The purpose is passed as a literal rather than read from req; req supplies the
            // phone, the captcha text and the UUID.
            dataRepository.verificationCodeWithCheck(req.phone, "CHANGE_BINDPHONE", req.verificationPicCode, req.uuid)
        }
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun getPicCode(uuid: String) {
        getPicCodeTrigger.value = uuid
    }

    fun verifySms(sms: String) {
        verifySmsTrigger.value = sms
    }

    fun sendOldPhoneSms(verificationCheckReq: VerificationCheckReq) {
        getSmsTrigger.value = verificationCheckReq
    }


}
