/*
 * Exposes two requests as LiveData. Each query method writes a value into a trigger, and switchMap
 * replaces the exposed LiveData with a fresh repository call, dropping the previous source.
 * Nothing is requested until a trigger is set and the result has an active observer.
 */
package com.quick.ui.helper

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.TimeLineReq
import com.quick.entity.TimeLineResp
import com.quick.entity.UserInfoBean
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

/**
 * ViewModel
 */
class TimeLineViewModel(app: Application) : IBaseViewModel(app) {

    /**获取数据仓库实例*/
    private val dataRepository = DataRepository.Singleton.dataRepository

    /**-----------通过liveData触发请求---------- */
    private val timeLineTrigger = MutableLiveData<TimeLineReq>()
    var timeLineData: LiveData<Resource<TimeLineResp>> = Transformations.switchMap(timeLineTrigger) {
        // A null trigger yields AbsentLiveData instead of a request.
        if (null == it) {
            AbsentLiveData.create()
        } else {
            dataRepository.getTimeLineList(it)
        }
    }

    fun queryTimeLine(date: Long, id: String) {
        // setValue must run on the main thread. Every call starts a new request, even with the
        // same date and id.
        timeLineTrigger.value = TimeLineReq(date, id)
    }

    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) {
        if (null == it) {
            AbsentLiveData.create()
        } else {
            dataRepository.getUserInfo()
        }
    }

    fun getUserInfo() {
        // The switchMap uses this value only for its null check, and getUserInfo takes no
        // argument, so each call just refetches.
        userInfoTrigger.value = ""
    }
}
