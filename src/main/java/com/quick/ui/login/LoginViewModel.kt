/*
 * Turns login and account actions into LiveData streams that a screen can observe. Each action has
 * a private MutableLiveData trigger. A public method sets that trigger's value, and a
 * Transformations.switchMap maps the value to the LiveData returned by the matching DataRepository
 * call. A null trigger value goes to AbsentLiveData.create() instead of calling the repository.
 * Because LiveData.setValue must run on the main thread, every trigger method must be called from
 * the main thread.
 */
package com.quick.ui.login

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.util.MD5
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.entity.AuthToken
import com.quick.entity.PageEntity
import com.quick.entity.PasswordReq
import com.quick.entity.PwdValueEntity
import com.quick.entity.ReqLoginEntity
import com.quick.entity.UserInfoBean
import com.quick.entity.Vehicle
import com.quick.entity.VerificationCheckReq
import com.quick.entity.WeChatPhoneReq
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class LoginViewModel(app: Application) : IBaseViewModel(app) {

    /**
     * The shared repository instance is used by every switchMap below, and the switchMap lambdas
     * read it when they run.
     */
    val dataRepository = DataRepository.Singleton.dataRepository

    private val pwdLoginTrigger = MutableLiveData<ReqLoginEntity>()

    private val codeLoginTrigger = MutableLiveData<ReqLoginEntity>()

    private val wxLoginTrigger = MutableLiveData<String>()

    private val checkTrigger = MutableLiveData<String>()

    private val setPwdTrigger = MutableLiveData<String>()

    private val getCarListTrigger = MutableLiveData<String>()

    private val firstWxLoginTrigger = MutableLiveData<WeChatPhoneReq>()

    private val getPicCodeTrigger = MutableLiveData<String>()

    private val verifyCheckTrigger = MutableLiveData<VerificationCheckReq>()

    /**
     * switchMap runs the lambda each time the trigger is set, so a new call replaces the source
     * that was observed before. The repository call itself only happens once this LiveData has an
     * active observer.
     */
    val pwdLoginLiveData: LiveData<Resource<AuthToken>> =
            Transformations.switchMap(pwdLoginTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    // The two fields of ReqLoginEntity are passed through unchanged, so the
                    // password is sent as typed.
                    dataRepository.pwdLogin(input.username, input.password)
                }
            }

    val codeUser: LiveData<Resource<AuthToken>> =
            Transformations.switchMap(codeLoginTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.codeLogin(input.username, input.password)
                }
            }

    val wxLoginLiveData: LiveData<Resource<AuthToken>> =
            Transformations.switchMap(wxLoginTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.wxLogin(input)
                }
            }

    var getPicCodeLiveData: LiveData<Resource<DataRes>> =
            Transformations.switchMap(getPicCodeTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getVerificationPicCode(input)
                }
            }


    val verifyCheckLivaData: LiveData<Resource<Any>> =
            Transformations.switchMap(verifyCheckTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    // All four request fields are unpacked here, so VerificationCheckReq must be
                    // filled in completely by the caller.
                    dataRepository.verificationCodeWithCheck(input.phone, input.type, input.verificationPicCode, input.uuid)
                }
            }

    val checkPwdLiveData: LiveData<Resource<PwdValueEntity>> =
            Transformations.switchMap(checkTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    // The trigger value is ignored here. It only signals that checkPassword, which
                    // takes no arguments, should run.
                    dataRepository.checkPassword()
                }
            }

    val setPwdLivaData: LiveData<Resource<Any>> =
            Transformations.switchMap(setPwdTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    // The plain password is turned into an MD5 digest before it leaves the view
                    // model. The first PasswordReq field is passed as an empty string.
                    dataRepository.setPassword(PasswordReq("", MD5.toMD5(input)))
                }
            }

    val carListLiveData: LiveData<Resource<PageEntity<Vehicle>>> =
            Transformations.switchMap(getCarListTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getCarList()
                }
            }

    val wxPhoneLoginLiveData: LiveData<Resource<AuthToken>> =
            Transformations.switchMap(firstWxLoginTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.firstWeChatLogin(input.wxCode, input.phone, input.verifyCode)
                }
            }

    fun pwdLogin(username: String, pwd: String) {
        // MutableLiveData dispatches every set, even of equal values, so a repeated call with the
        // same credentials sends a fresh request.
        pwdLoginTrigger.value = ReqLoginEntity(username, pwd)
    }


    fun codeLogin(username: String, code: String) {
        codeLoginTrigger.value = ReqLoginEntity(username, code)
    }


    fun wxLogin(code: String) {
        wxLoginTrigger.value = code
    }

    fun getPicCode(uuid: String) {
        getPicCodeTrigger.value = uuid
    }

    fun verifyCheckCode(verificationCheckReq: VerificationCheckReq) {
        verifyCheckTrigger.value = verificationCheckReq
    }


    fun checkPwd() {
        // The empty string is a non-null marker, so the switchMap passes its null check and calls
        // checkPassword.
        checkTrigger.value = ""
    }

    fun setPwd(password: String) {
        setPwdTrigger.value = password
    }

    fun getCarList() {
        getCarListTrigger.value = ""
    }

    fun wxPhoneLogin(wxCode: String, phone: String, verifyCode: String) {
        firstWxLoginTrigger.value = WeChatPhoneReq(wxCode, phone, verifyCode)
    }

    /**
     * Kotlin initializes properties in declaration order. This trigger must stay above
     * userInfoData, or switchMap would receive a null source.
     */
    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> =
            Transformations.switchMap(userInfoTrigger) { input ->
                if (input == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getUserInfo()
                }
            }

    fun getUserInfo() {
        // As with checkPwd, this empty value only fires the request.
        userInfoTrigger.value = ""
    }

}
