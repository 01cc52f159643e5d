/*
 * Exposes the profile screen's network operations as LiveData. Each operation pairs a trigger
 * MutableLiveData with a result built by Transformations.switchMap. Setting the trigger runs the
 * matching DataRepository call and swaps the result to that call's LiveData. A null trigger value
 * gives AbsentLiveData instead. switchMap only runs while its result is observed, so observe the
 * result before the trigger fires.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.ImageInfo
import com.quick.entity.ProfessionBean
import com.quick.entity.UpdateUserInfoBean
import com.quick.entity.UserInfoBean
import com.quick.repository.DataRepository

import java.io.File

class PersonInfoViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Shared singleton, so every view model instance talks to the same repository.
     */
    private val dataRepository = DataRepository.Singleton.dataRepository

    //更新nb任务状态
    val updateNbtaskTrigger = MutableLiveData<String>()
    /**
     * switchMap drops the previous source, so a newer status replaces the result of any earlier,
     * unfinished call for observers.
     */
    var updateNbtaskData: LiveData<Resource<Any>> = Transformations.switchMap(updateNbtaskTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.updateNbTask(input)
        }
    }
    fun updateNbTask(status: String) {
        // setValue must run on the main thread.
        updateNbtaskTrigger.value = status
    }

    //获取职业列表
    private val professionTrigger = MutableLiveData<String>()
    var professionData: LiveData<Resource<List<ProfessionBean>>> = Transformations.switchMap(professionTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getProfessionList()
        }
    }
    fun getProfessionList() {
        // The empty string is only a non-null signal that passes the null check. setValue emits
        // even an unchanged value, so each call re-requests the list.
        professionTrigger.value = ""
    }

    //获取个人资料
    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getUserInfo()
        }
    }

    fun getUserInfo() {
        // Same signal pattern as the profession list: each call fetches the profile again.
        userInfoTrigger.value = ""
    }

    //图片上传
    private val uploadFileTrigger = MutableLiveData<File?>()
    var uploadFileData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadFileTrigger) { input ->
        if (input == null) {
            // A null file skips the upload and shows AbsentLiveData.
            AbsentLiveData.create()
        } else {
            dataRepository.uploadImageSingle(input)
        }
    }
    fun uploadImageSingle(file: File?) {
        // postValue works from any thread. If several posts land before the main thread handles
        // them, only the last file is uploaded.
        uploadFileTrigger.postValue(file)
    }

    //更新个人资料
    private val uploadInfoTrigger = MutableLiveData<UpdateUserInfoBean>()
    var uploadInfoData: LiveData<Resource<Any>> = Transformations.switchMap(uploadInfoTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.updateUserInfo(input)
        }
    }
    fun updateUserInfo(allJson: UpdateUserInfoBean) {
        // Must be called on the main thread, as with the other setValue triggers.
        uploadInfoTrigger.value = allJson
    }

    //更新安全设置
    private val uploadSecurityInfoTrigger = MutableLiveData<UpdateUserInfoBean>()
    var uploadSecurityInfoData: LiveData<Resource<Any>> = Transformations.switchMap(uploadSecurityInfoTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.updateUserSecurityInfo(input)
        }
    }
    fun updateUserSecurityInfo(allJson: UpdateUserInfoBean) {
        uploadSecurityInfoTrigger.value = allJson
    }
}
