/*
 * Publishes the user profile, banner list and Vchat binding result as LiveData from the shared
 * DataRepository singleton. Callers observe userInfoData, bannerData or bindVchatLiveData, then
 * call the matching method, which sets a private trigger. switchMap reacts to that trigger by
 * swapping in the repository's new LiveData. Triggers are set with setValue, so the calls belong
 * on the main thread.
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

class UserViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) {
        if ( null == it) {
            AbsentLiveData.create<Resource<UserInfoBean>>()
        } else {
            dataRepository.getUserInfo()
        }
    }

    private val bannerTrigger = MutableLiveData<String>()
    /**
     * Each getBannerInfo call re-fetches, even though the trigger value stays "", since LiveData
     * dispatches every setValue. A null value maps to AbsentLiveData.create rather than a
     * repository call.
     */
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
        // If nothing observes bindVchatLiveData yet, only the latest code is used once observation
        // starts.
        bindVchatTrigger.value = code
    }
}
