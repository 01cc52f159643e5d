/*
 * Drives the SMS-based password reset through three trigger/result pairs: each public method only
 * writes a trigger, and switchMap swaps the matching result LiveData over to a fresh repository
 * call. A null trigger maps to AbsentLiveData instead of a request. The repository calls run only
 * while something observes the result LiveData. The picture-code uuid and the picture code go into
 * the SMS request, and the SMS code then goes into the reset request.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.util.MD5
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.entity.ResetPwdReq
import com.quick.entity.VerificationCheckReq
import com.quick.repository.DataRepository

class UpdatePassSmsViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository
    val showPassNew = MutableLiveData<Boolean>()

    private val updatePasswordTrigger = MutableLiveData<ResetPwdReq>()
    val updatePasswordLiveData: LiveData<Resource<Any>> =
            Transformations.switchMap(updatePasswordTrigger) {
                when (it) {
                    null -> AbsentLiveData.create()
                    else -> dataRepository.setPasswordBySms(it)
                }
            }
    private val getSmsTrigger = MutableLiveData<VerificationCheckReq>()
    val smsLiveData: LiveData<Resource<Any>> = Transformations.switchMap(getSmsTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.verificationCodeWithCheck(it.phone, "CHANGE_PASSWORD", it.verificationPicCode, it.uuid)
        }
    }
    private val getPicCodeTrigger = MutableLiveData<String>()
    var getPicCodeLiveData: LiveData<Resource<DataRes>> =
            Transformations.switchMap(getPicCodeTrigger) {
                when (it) {
                    null -> AbsentLiveData.create()
                    else -> dataRepository.getVerificationPicCode(it)
                }
            }

    fun getPicCode(uuid: String) {
        getPicCodeTrigger.value = uuid
    }

    fun toggleNewPasswordShow() {
        //切换状态
        showPassNew.value = !(showPassNew.value ?: false)
    }

    fun updatePassword(sms: String, new: String, phone: String) {
        // Only the new password is hashed with MD5. The SMS code and phone are sent exactly as
        // passed in.
        updatePasswordTrigger.value = ResetPwdReq(sms, MD5.toMD5(new), phone)
    }

    fun sendSms(verificationCheckReq: VerificationCheckReq) {
        getSmsTrigger.value = verificationCheckReq
    }
}
