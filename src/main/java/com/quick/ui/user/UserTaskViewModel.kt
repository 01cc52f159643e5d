/*
 * Exposes user info, banner pictures and the bind-Vchat result as LiveData supplied by
 * DataRepository. Each public method writes a private trigger, and Transformations.switchMap turns
 * each new trigger value into a fresh repository LiveData, dropping the previous one. A request
 * runs only while its LiveData is observed. The trigger methods use setValue, so they must be
 * called on the main thread.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.BannerResponseEntity
import com.quick.entity.PwdValueEntity
import com.quick.entity.UserInfoBean
import com.quick.repository.DataRepository

import java.util.ArrayList

class UserTaskViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val userInfoTrigger = MutableLiveData<String>()
    /**
     * Writing the same empty string again still re-runs getUserInfo, because setValue notifies on
     * every write. A null trigger yields AbsentLiveData.create instead.
     */
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) {
        if ( null == it) {
            AbsentLiveData.create<Resource<UserInfoBean>>()
        } else {
            dataRepository.getUserInfo()
        }
    }

    private val bannerTrigger = MutableLiveData<String>()
    var bannerData: LiveData<Resource<ArrayList<BannerResponseEntity>>> = Transformations.switchMap(bannerTrigger) {
        if ( null == it) {
            AbsentLiveData.create<Resource<ArrayList<BannerResponseEntity>>>()
        } else {
            dataRepository.getBannerPics()
        }
    }

    private val bindVchatTrigger = MutableLiveData<String>()
    var bindVchatLiveData : LiveData<Resource<PwdValueEntity>> = Transformations.switchMap(
            bindVchatTrigger) {
        if ( it == null ) {
            AbsentLiveData.create<Resource<PwdValueEntity>>()
        } else {
            // The code passed to bindVchat reaches the repository unchanged.
            dataRepository.bindVchat(it)
        }
    }

    fun getUserInfo() {
        userInfoTrigger.value = ""
    }

    fun getBannerInfo() {
        bannerTrigger.value = ""
    }

    fun bindVchat(code : String) {
        bindVchatTrigger.value = code
    }
}
