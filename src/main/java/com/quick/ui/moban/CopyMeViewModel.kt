/*
 * Loads user info on demand. Each call to getUserInfo sets a trigger value, and switchMap maps it
 * to the repository's LiveData, which the UI observes.
 */
package com.quick.ui.moban

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.UserInfoBean
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class CopyMeViewModel(app: Application) : IBaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    /**
     * Only its changes matter; the value itself is never passed to the repository.
     */
    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>>

    init {
        userInfoData = Transformations.switchMap(userInfoTrigger) {
            if (it == null) {
                // A null trigger yields an empty source, so no request is made.
                AbsentLiveData.create()
            } else {
                dataRepository.getUserInfo()
            }
        }
    }

    fun getUserInfo() {
        // setValue must be called on the main thread, and each call re-runs the switchMap
        // function.
        userInfoTrigger.value = ""
    }
}
