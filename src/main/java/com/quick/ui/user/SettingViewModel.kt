/*
 * Holds the state for a settings screen: a cache-size label, an open flag for the notice panel,
 * and four repository requests. Each request is driven by a private trigger MutableLiveData that
 * feeds a Transformations.switchMap. Calling a setter such as setNotifySystemSetting stores a
 * trigger value, and switchMap then runs the matching DataRepository call while the exposed
 * LiveData is observed. A null trigger maps to AbsentLiveData instead of a request. The setters
 * use setValue, so they must run on the main thread.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Context

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.PushRegisterBean
import com.quick.entity.PwdValueEntity
import com.quick.repository.DataRepository
import com.quick.utils.FileUtils

class SettingViewModel(app: Application) : BaseViewModel(app) {
    val dataRepository: DataRepository
    val cacheSize = MutableLiveData<String>()
    val noticeLayoutOpen = MutableLiveData<Boolean>()
    private val notifySystem: MutableLiveData<Boolean>
    val notifySystemLiveData: LiveData<Resource<Any>>
    private val notifyVehicle: MutableLiveData<Boolean>
    val notifyVehicleLiveData: LiveData<Resource<Any>>
    private val pushId: MutableLiveData<String>
    val pushUnregistLiveData: LiveData<Resource<Any>>
    private val bindVchatTrigger: MutableLiveData<String>
    var bindVchatLiveData: LiveData<Resource<PwdValueEntity>>

    init {
        dataRepository = DataRepository.Singleton.dataRepository
        // Starting at false lets toggleNoticeSetting negate the value with !! without meeting
        // null.
        noticeLayoutOpen.value = false
        notifySystem = MutableLiveData()
        // Each new trigger value replaces the previous repository source, so observers only see
        // the result of the latest request.
        notifySystemLiveData = Transformations.switchMap(notifySystem) { bool ->
            if (bool == null) {
                return@switchMap AbsentLiveData.create<Resource<Any>>()
            }
            dataRepository.setNotifySystemSetting(bool)
        }
        notifyVehicle = MutableLiveData()
        notifyVehicleLiveData = Transformations.switchMap(notifyVehicle) { bool ->
            if (bool == null) {
                return@switchMap AbsentLiveData.create<Resource<Any>>()
            }
            dataRepository.setNotifyVehicleSetting(bool)
        }
        pushId = MutableLiveData()
        pushUnregistLiveData = Transformations.switchMap(pushId) { id ->
            if (id == null) {
                return@switchMap AbsentLiveData.create<Resource<Any>>()
            }
            dataRepository.pushUnRegister(PushRegisterBean(id))
        }
        bindVchatTrigger = MutableLiveData()
        bindVchatLiveData = Transformations.switchMap(bindVchatTrigger) { s ->
            if (s == null) {
                return@switchMap AbsentLiveData.create<Resource<PwdValueEntity>>()
            }
            dataRepository.bindVchat(s)
        }
    }

    /**
     * If measuring the picture-cache folder throws, size stays 0.0, and the label shows the
     * no-cache text.
     */
    fun updateCache(context: Context) {
        var size = 0.0
        try {
            size = FileUtils.getFolderSize(FileUtils.getPicCache(context)).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any size other than exactly zero is formatted by FileUtils.getFormatSize.
        cacheSize.value = if (size == 0.0) "暂无缓存" else FileUtils.getFormatSize(size)
    }

    fun toggleNoticeSetting() {
        noticeLayoutOpen.value = !noticeLayoutOpen.value!!
    }

    fun setNotifySystemSetting(open: Boolean) {
        notifySystem.value = open
    }

    fun setNotifyVehicleSetting(open: Boolean) {
        notifyVehicle.value = open
    }

    /**
     * Storing the id wraps it in a PushRegisterBean and triggers the unregister request through
     * pushUnregistLiveData.
     */
    fun unRegisterPush(push: String) {
        pushId.value = push
    }

    /**
     * Stores the code so that bindVchatLiveData requests a bind with it.
     */
    fun bindVchat(code: String) {
        bindVchatTrigger.value = code
    }
}
