/*
 * Exposes home-screen data as LiveData streams, each driven by its own private MutableLiveData
 * trigger. A caller invokes a request method, which writes a value into a trigger.
 * Transformations.switchMap then calls the matching DataRepository method and forwards that
 * repository LiveData's Resource to whoever observes the public stream. switchMap only listens to
 * its repository source while the public stream has an active observer. When an observer attaches,
 * it receives a result for the latest trigger value. All streams share one repository singleton
 * and have no order dependency between them.
 */
package com.quick.vm

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.alibaba.fastjson.JSON
import com.quick.entity.ActivitySafeRoom
import com.quick.entity.AppActivityInfo
import com.quick.entity.BannerResponseEntity
import com.quick.entity.CarHistoryBean
import com.quick.entity.CarIntScore
import com.quick.entity.CarMonthData
import com.quick.entity.CarSafetyIndex
import com.quick.entity.CarServiceStatusEntity
import com.quick.entity.DailyBean
import com.quick.entity.HFWeatherBean
import com.quick.entity.NbtaskEntity
import com.quick.entity.NoticeInfo
import com.quick.entity.PageEntity
import com.quick.entity.PushRegisterBean
import com.quick.entity.UpdateEntity
import com.quick.entity.UserInfoBean
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel
import com.quick.ui.car.VehicleMonthlyData
import com.fentavel.android.lib.utils.JLogUtil

/**
 * Each trigger and public stream pair is independent, so one request never cancels or waits on
 * another.
 */
class HomeViewModel(app : Application) : IBaseViewModel(app){
    /**
     * This is the shared singleton, so every HomeViewModel instance talks to the same repository
     * object.
     */
    val dataRepository : DataRepository = DataRepository.Singleton.dataRepository

    /**
     * Trigger values are read by the switchMap lambdas as request arguments; triggers with no
     * argument are set to an empty string just to fire.
     */
    private val getCarListTrigger = MutableLiveData<String>()
    private val getWeatherTrigger = MutableLiveData<String>()
    private val setCurrentCarTrigger = MutableLiveData<String>()
    private val carServiceStatusTrigger = MutableLiveData<String>()
    private val getSafetyIndexTrigger = MutableLiveData<String>()
    private val getTotalDistanceTrigger = MutableLiveData<String>()

    /**
     * A second getTotalDistance call re-runs getDistanceSummation, because setValue dispatches
     * even when the new value equals the old one.
     */
    val totalDistanceLiveData: LiveData<Resource<Double>> = Transformations.switchMap(getTotalDistanceTrigger) {
        val result = MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getDistanceSummation()
        }
    }

    private val bannerListTrigger = MutableLiveData<String>()
    private val homeBannerListTrigger = MutableLiveData<String>()

    /**
     * Both banner streams call the same repository method but keep separate triggers. A page code
     * sent through getHomeBannerList never replaces the result shown through getBannerList, and
     * the reverse also holds.
     */
    val bannerListData: LiveData<Resource<List<BannerResponseEntity>>> = Transformations.switchMap(bannerListTrigger) {
        val result = MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getBannerList(it)
        }
    }

    val homeBannerListData: LiveData<Resource<List<BannerResponseEntity>>> = Transformations.switchMap(homeBannerListTrigger) {
        val result = MutableLiveData<String>()
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getBannerList(it)
        }
    }

    /**
     * The null branch returns AbsentLiveData.create() instead of calling the repository. The
     * request methods only take non-null values, so that branch runs only if a trigger is set some
     * other way.
     */
    val carListLiveData: LiveData<Resource<PageEntity<Vehicle>>> =
            Transformations.switchMap(getCarListTrigger) {
                if (it == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getCarList()
                }
            }

    /**
     * Trigger writes use setValue, which Android requires on the main thread, so these request
     * methods must be called from it.
     */
    fun getTotalDistance() {
        getTotalDistanceTrigger.value = ""
    }

    fun getBannerList(p_code: String) {
        bannerListTrigger.value = p_code
    }

    fun getHomeBannerList(p_code: String) {
        homeBannerListTrigger.value = p_code
    }

    /**
     * If getWeather("x") is followed by getWeather("y") before x answers, switchMap drops the
     * source for "x". Only the result for "y" reaches observers.
     */
    val getWeatherLiveData: LiveData<Resource<HFWeatherBean>> =
            Transformations.switchMap(getWeatherTrigger) {
                if (it == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getWeather(it)
                }
            }

    /**
     * The payload type is Any, so observers can rely on the Resource status but not on a typed
     * body.
     */
    val currentCarLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(setCurrentCarTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.currentCar(it)
            }
        }

    val carServiceLiveData: LiveData<Resource<CarServiceStatusEntity>> =
        Transformations.switchMap(carServiceStatusTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.carServiceStatus(it)
            }
        }

    val safetyIndexLiveData: LiveData<Resource<CarSafetyIndex>> =
        Transformations.switchMap(getSafetyIndexTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getCarSafetyIndex(it)
            }
        }

    private val getMonthDataTrigger = MutableLiveData<String>()
    /**
     * This stream is fed by getMonthData(String) and calls getTwoMonthData. The same-named
     * overload taking VehicleMonthlyData feeds the separate getMonthData stream below.
     */
    val monthDataLiveData: LiveData<Resource<List<DailyBean>>> =
        Transformations.switchMap(getMonthDataTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getTwoMonthData(it)
            }
        }

    /**
     * The trigger holds a whole request object, so carId and month travel together and a new
     * request replaces both at once.
     */
    private val getMonthTrigger = MutableLiveData<VehicleMonthlyData>()
    val getMonthData: LiveData<Resource<CarMonthData>> =
        Transformations.switchMap(getMonthTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                // Both fields are read from the same trigger value, so a result always matches the
                // pair that was sent.
                dataRepository.getMonthData(it.carId, it.month)
            }
        }
    private val getSummationDataTrigger = MutableLiveData<String>()

    val summationDataLiveData: LiveData<Resource<CarHistoryBean>> =
        Transformations.switchMap(getSummationDataTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getSummationData(it)
            }
        }

    /**
     * The value set here is wrapped in a PushRegisterBean before it reaches the repository.
     */
    private val pushId = MutableLiveData<String>()

    val pushRegistLiveData: LiveData<Resource<Any>> = Transformations.switchMap(pushId) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.pushRegister(PushRegisterBean(it))
        }
    }

    private val unReadMesTrigger = MutableLiveData<String>()

    /**
     * The trigger is named for unread messages, but the result is typed as CarIntScore, which is
     * what getUnreadMessage returns here.
     */
    val getUnReadLiveData: LiveData<Resource<CarIntScore>> =
        Transformations.switchMap(unReadMesTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.getUnreadMessage()
            }
        }

    fun getCarList() {
        getCarListTrigger.value = ""
    }

    fun getWeather(location : String) {
        getWeatherTrigger.value = location
    }

    fun setCurrentCar(carId : String) {
        setCurrentCarTrigger.value = carId
    }

    fun getCarServiceStatus(carId : String) {
        carServiceStatusTrigger.value = carId
    }

    fun getSafetyIndex(carId : String) {
        getSafetyIndexTrigger.value = carId
    }

    /**
     * Routes to monthDataLiveData, unlike the overload below.
     */
    fun getMonthData(carId: String) {
        getMonthDataTrigger.value = carId
    }

    fun getMonthData(reqData: VehicleMonthlyData) {
        // The request is serialized with fastjson only for the debug log line; the object itself
        // is what the trigger receives.
        JLogUtil.d("getMonthData called with ${JSON.toJSONString(reqData)}")
        getMonthTrigger.value = reqData
    }

    fun getSummationData(carId: String) {
        getSummationDataTrigger.value = carId
    }

    fun sendPushRegistReq(id : String) {
        pushId.value = id
    }

    fun getMessage() {
        unReadMesTrigger.value = ""
    }

    /**
     * These methods write to triggers declared further down. This works because all properties are
     * initialized during construction, before any caller can invoke a method.
     */
    fun checkUpdate() {
        appUpdateTrigger.value = ""
    }

    fun queryNbtaskInfo() {
        nbtaskInfoTrigger.value = ""
    }

    fun unlockNbTask() {
        unlockNbTaskTrigger.value = ""
    }

    /**
     * The status string is passed unchanged to updateNbTask.
     */
    fun updateNbTask(status: String) {
        updateNbtaskTrigger.value = status
    }

    fun queryActivityInfo() {
        activityInfoTrigger.value = ""
    }

    fun homePageSafeRoomData() {
        activityRoomTrigger.value = ""
    }

    fun getUserInfo() {
        userInfoTrigger.value = ""
    }

    private val appUpdateTrigger = MutableLiveData<String>()
    val appUpdateLiveData: LiveData<Resource<UpdateEntity>> =
        Transformations.switchMap(appUpdateTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.appUpdate()
            }
        }

    private val nbtaskInfoTrigger = MutableLiveData<String>()
    /**
     * This is declared as var, so it can be reassigned. Observers attached to the earlier LiveData
     * would stay on it and stop seeing new results.
     */
    var nbtaskInfoData: LiveData<Resource<NbtaskEntity>> = Transformations.switchMap(nbtaskInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.queryNbTaskInfo()
        }
    }

    private val unlockNbTaskTrigger = MutableLiveData<String>()
    var unlockNbTaskData: LiveData<Resource<Any>> = Transformations.switchMap(unlockNbTaskTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.unlockNbTask()
        }
    }

    private val updateNbtaskTrigger = MutableLiveData<String>()
    var updateNbtaskData: LiveData<Resource<Any>> = Transformations.switchMap(updateNbtaskTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.updateNbTask(it)
        }
    }

    private val activityInfoTrigger = MutableLiveData<String>()
    var activityInfoData: LiveData<Resource<AppActivityInfo>> = Transformations.switchMap(activityInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.queryAppActivityInfo()
        }
    }

    private val activityRoomTrigger = MutableLiveData<String>()
    var activityRoomData: LiveData<Resource<ActivitySafeRoom>> = Transformations.switchMap(activityRoomTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.homePageSafeRoomData()
        }
    }

    private val userInfoTrigger = MutableLiveData<String>()
    var userInfoData: LiveData<Resource<UserInfoBean>> = Transformations.switchMap(userInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getUserInfo()
        }
    }

    /**
     * The notice trigger and its request method sit together at the end, and follow the same
     * empty-string firing pattern as the other argument-free triggers.
     */
    private val noticeInfoTrigger = MutableLiveData<String>()
    var noticeInfoData: LiveData<Resource<NoticeInfo>> = Transformations.switchMap(noticeInfoTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getNoticeInfo()
        }
    }

    fun getNoticeInfo() {
        noticeInfoTrigger.value = ""
    }


}
