/*
 * Turns each request from UpdatePhoneTwoActivity into a repository call. Every public method
 * writes a private MutableLiveData trigger, and a Transformations.switchMap on that trigger starts
 * the matching DataRepository call and exposes its Resource stream. Because switchMap follows only
 * the latest source, a new trigger value replaces the observation of an earlier request. A null
 * trigger value yields AbsentLiveData instead of a call.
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

import com.quick.entity.ReBindPhoneBean
import com.quick.entity.UserInfoBean
import com.quick.entity.VerificationCheckReq
import com.quick.repository.DataRepository

class UpdatePhoneTwoViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository
    private val getPicCodeTrigger = MutableLiveData<String>()
    var getPicCodeLiveData: LiveData<Resource<DataRes>> = Transformations.switchMap(getPicCodeTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getVerificationPicCode(it)
        }
    }

    private val rebindTrigger= MutableLiveData<ReBindPhoneBean>()
    val rebindLiveData: LiveData<Resource<Any>> = Transformations.switchMap(rebindTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.reBindPhone(it)
        }
    }

    /**
     * 发送短信验证码
     */
    private val getSmsTrigger = MutableLiveData<VerificationCheckReq>()
    val smsLiveData: LiveData<Resource<Any>> = Transformations.switchMap(getSmsTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            // Only the phone, image code and uuid are read from the request, and the type string
            // is fixed here.
            dataRepository.verificationCodeWithCheck(it.phone,"BIND_PHONE",it.verificationPicCode,it.uuid)
        }
    }

    //获取用户详细数据
    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            // The trigger value is only a signal, because the call takes no arguments.
            dataRepository.getUserInfo()
        }
    }
    fun getPicCode(uuid: String) {
        this.getPicCodeTrigger.value = uuid

    }
    fun rebindPhone(oldSms: String, sms: String, phone: String) {
        // The arguments are reordered for the bean: phone first, then the new sms, then oldSms.
        this.rebindTrigger.value = ReBindPhoneBean(phone, sms, oldSms)
    }

    fun sendOldPhoneSms(verificationCheckReq: VerificationCheckReq) {
        this.getSmsTrigger.value = verificationCheckReq
    }

    fun getUserInfo() {
        // Setting "" on each call still emits, because MutableLiveData dispatches every value it
        // is given, so repeated calls fetch again.
        this.userInfoTrigger.value = ""
    }
}
