/*
 * View model that exposes user info as LiveData driven by a trigger. Each getUserInfo call sets
 * the trigger, and switchMap then points userInfoData at a new repository request.
 */
package com.quick.ui.helper

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.UserInfoBean
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class SecretHelperViewModel constructor(app: Application) : IBaseViewModel(app) {

    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val userInfoTrigger = MutableLiveData<String>()

    var userInfoData: LiveData<Resource<UserInfoBean>>

    init {
        userInfoData = Transformations.switchMap(userInfoTrigger) {
            // A null trigger yields an empty LiveData instead of a request; getUserInfo never sets
            // null.
            if (it == null) {
                return@switchMap AbsentLiveData.create<Resource<UserInfoBean>>()
            } else {
                return@switchMap dataRepository.getUserInfo()
            }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // Any non-null value starts a request, because the lambda ignores the string's content.
        userInfoTrigger.value = ""
    }
}
