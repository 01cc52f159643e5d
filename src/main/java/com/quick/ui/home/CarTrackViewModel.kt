/*
 * Loads vehicle track data for a screen. Two request triggers feed switchMap-derived LiveData that
 * read telemetry and history statistics from the shared DataRepository. Callers push a request
 * through queryCurrent, queryDateLong or getHistory, and observers receive the Resource for the
 * newest request.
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

class CarTrackViewModel(app: Application) : IBaseViewModel(app) {
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val currentListTrigger = MutableLiveData<CarTrailReq>()
    /**
     * switchMap moves to the repository stream of each new CarTrailReq, so observers see only the
     * latest request's result, and it runs only while observed.
     */
    val currentListLiveData: LiveData<Resource<CarTrackResp>> = Transformations.switchMap(currentListTrigger) { req: CarTrailReq? ->
        if (req == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getHistoryTelemetry(req.id, req.from, req.to)
        }
    }


    private val getHistoryTrigger = MutableLiveData<HistoryStatisticReq>()
    val historyStatisticLiveData: LiveData<Resource<CarHistoryBean>> = Transformations.switchMap(getHistoryTrigger) { req: HistoryStatisticReq? ->
        if (req == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getHistoryStatistic(req.id, req.fromTime, req.toTime)
        }
    }


    fun queryCurrent(id: String) {
        // Start of today: the current time is formatted as a yyyy-MM-dd day, given a 00:00 time
        // and parsed back to a timestamp.
        val dateToTimeStamp =
            DateUtil.dateToTimeStamp(DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00", "yyyy-MM-dd HH:mm")
        val currentTimeStamp = System.currentTimeMillis()
        // Setting value must happen on the main thread, and queryDateLong shares this trigger, so
        // the last call wins.
        currentListTrigger.value = CarTrailReq(id, dateToTimeStamp, currentTimeStamp)
    }

    fun queryDateLong(id: String, startDate: Long, endDate: Long) {
        currentListTrigger.value = CarTrailReq(id, startDate, endDate)
    }

    fun getHistory(id: String, fromTime: Long, toTime: Long) {
        getHistoryTrigger.value = HistoryStatisticReq(id, fromTime, toTime)
    }

}
