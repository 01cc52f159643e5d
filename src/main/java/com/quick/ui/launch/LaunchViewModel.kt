/*
 * Runs the requests made at launch: auto-login, default settings and app activity info. Each
 * public method writes an empty string into its private trigger. Transformations.switchMap answers
 * by replacing the observed source with a new repository LiveData, and a null trigger value maps
 * to AbsentLiveData instead.
 */
package com.quick.ui.launch

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.AppActivityInfo
import com.quick.entity.DefaultSetting
import com.quick.repository.DataRepository

class LaunchViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    //自动登录
    private val autoLoginTrigger = MutableLiveData<String>()
    /**
     * No type is declared here, so the type is inferred from what dataRepository.autoLogin()
     * returns.
     */
    val autoLoginLiveData = Transformations.switchMap(autoLoginTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.autoLogin()
        }
    }

    fun autoLogin() {
        // Calling this again logs in again, because each assignment re-runs the switchMap even
        // with the same "" value.
        autoLoginTrigger.value = ""
    }

    //获取缺省值
    private val getSettingsTrigger = MutableLiveData<String>()
    val settingsLiveData: LiveData<Resource<DefaultSetting>> = Transformations.switchMap(getSettingsTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getDefaultSettings()
        }
    }
    fun getDefaultSetting() {
        getSettingsTrigger.value = ""
    }

    private val activityInfoTrigger = MutableLiveData<String>()
    var activityInfoData: LiveData<Resource<AppActivityInfo>> = Transformations.switchMap(activityInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.queryAppActivityInfo()
        }
    }

    /**
     * The request only runs while activityInfoData has an active observer, since switchMap output
     * is lazy until observed.
     */
    fun queryActivityInfo(){
        activityInfoTrigger.value = ""
    }

}
