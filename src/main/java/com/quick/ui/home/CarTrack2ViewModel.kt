/*
 * Turns track and statistic queries into observable results. Each query method sets a request
 * trigger, and a switchMap swaps the exposed LiveData to the repository result for that request,
 * dropping the previous source. Results only flow while currentListLiveData or
 * historyStatisticLiveData is observed.
 */
package com.quick.ui.home

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarHistoryBean
import com.quick.entity.CarTrackResp
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel
import com.quick.utils.DateUtil

class CarTrack2ViewModel (app: Application) : IBaseViewModel(app) {
    val dataRepository = DataRepository.Singleton.dataRepository

    private val currentListTrigger = MutableLiveData<CarTrailReq>()
    /**
     * A null request yields an empty LiveData instead of a repository call.
     */
    val currentListLiveData: LiveData<Resource<CarTrackResp>> = Transformations.switchMap(currentListTrigger) { request ->
        if (request == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getHistoryTelemetry(request.id, request.from, request.to)
        }
    }
    private val getHistoryTrigger = MutableLiveData<HistoryStatisticReq>()
    val historyStatisticLiveData: LiveData<Resource<CarHistoryBean>> = Transformations.switchMap(getHistoryTrigger) { request ->
        if (request == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getHistoryStatistic(request.id, request.fromTime, request.toTime)
        }
    }

    /**
     * Queries the track from the start of today until now.
     */
    fun queryCurrent(id: String) {
        // Formatting now as a day and appending 00:00 gives today's midnight, which is parsed back
        // to milliseconds as the start of the range.
        val beginTime = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00"
        currentListTrigger.value = CarTrailReq(id, DateUtil.dateToTimeStamp(beginTime, "yyyy-MM-dd HH:mm"), System.currentTimeMillis())
    }

    fun queryDateLong(id: String, startDate: Long, endDate: Long) {
        currentListTrigger.value = CarTrailReq(id, startDate, endDate)
    }

    fun getHistory(id: String, fromTime: Long, toTime: Long) {
        getHistoryTrigger.value = HistoryStatisticReq(id, fromTime, toTime)
    }
}
