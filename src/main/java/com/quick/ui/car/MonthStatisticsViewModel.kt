/*
 * Exposes three independent request streams for car statistics: a day's track list, monthly data
 * and the current day's data within a month. Each public method only writes a request into a
 * private trigger LiveData. A switchMap then turns that request into the matching repository
 * LiveData that the UI observes. A new request replaces the previous source, so only the latest
 * request's results reach observers. Nothing is fetched until a trigger is set and its LiveData
 * has an active observer.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.CarMonthData
import com.quick.entity.CarTrackBeanV2
import com.quick.entity.DailyBean
import com.quick.repository.DataRepository
import com.quick.ui.home.CarTrailReq
import com.quick.utils.DateUtil

class MonthStatisticsViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository = DataRepository.Singleton.dataRepository

    /**
     * Holds the latest track query; a null value maps to an empty AbsentLiveData instead of
     * calling the repository.
     */
    private val currentListTrigger = MutableLiveData<CarTrailReq>()
    val currentListLiveData: LiveData<Resource<List<CarTrackBeanV2>>>

    private val getMonthTrigger = MutableLiveData<VehicleMonthlyData>()
    val getMonthData: LiveData<Resource<CarMonthData>>

    private val getMonthTodayTrigger = MutableLiveData<VehicleMonthlyData>()
    val getMonthTodayData: LiveData<Resource<DailyBean>>

    init {
        currentListLiveData = Transformations.switchMap(currentListTrigger) { req ->
            if (req == null) {
                AbsentLiveData.create()
            } else {
                // The request's id, from and to are passed straight to the repository, together
                // with a fixed true flag.
                dataRepository.getHistoryTelemetryNew(req.id, req.from, req.to, true)
            }
        }

        getMonthData = Transformations.switchMap(getMonthTrigger) { req ->
            if (req == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getMonthData(req.carId, req.month)
            }
        }

        getMonthTodayData = Transformations.switchMap(getMonthTodayTrigger) { req ->
            if (req == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getMonthTodayData(req.carId, req.month)
            }
        }
    }

    /**
     * Builds a one-day window from a date string such as 2020-05-01, using the day's start and its
     * last second 23:59:59, then fires the track query.
     */
    fun findTrackList(id: String, date: String) {
        val startTime = DateUtil.dateToTimeStamp("$date 00:00:00", "yyyy-MM-dd HH:mm")
        val endTime = DateUtil.dateToTimeStamp("$date 23:59:59", "yyyy-MM-dd HH:mm:ss")
        currentListTrigger.value = CarTrailReq(id, startTime, endTime)
    }

    fun getMonthData(reqData: VehicleMonthlyData) {
        getMonthTrigger.value = reqData
    }

    /**
     * Takes the same request type as getMonthData but goes through its own trigger, so both
     * queries can be pending at once.
     */
    fun getMonthTodayData(reqData: VehicleMonthlyData) {
        getMonthTodayTrigger.value = reqData
    }
}
