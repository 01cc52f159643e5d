/*
 * Exposes vehicle-service requests to screens as LiveData. Each public method stores its argument
 * in a private MutableLiveData trigger, and a matching switchMap turns each new trigger value into
 * a fresh call on the shared DataRepository. Screens call the method, then observe the paired
 * LiveData for the Resource result. The repository call only runs while that result LiveData has
 * an active observer.
 */
package com.quick.ui.service

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.CarSettingBean
import com.quick.entity.FreePeriodResp
import com.quick.entity.PageEntity
import com.quick.entity.SimpleBooleanBean
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel
import com.quick.ui.home.AddFenceReq

class ServiceViewModel(app: Application) : IBaseViewModel(app) {
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    /**
     * 1、获取车辆
     */
    private val getCarListTrigger = MutableLiveData<String>()
    /**
     * Only the change matters, so the value is an empty string. setValue must run on the main
     * thread. Every call re-runs the query, even though the value never differs.
     */
    fun getCarList() {
        getCarListTrigger.value = ""
    }

    /**
     * switchMap drops the previous repository LiveData whenever the trigger changes, so only the
     * latest request's Resource reaches observers. A null trigger value yields AbsentLiveData
     * instead of a repository call.
     */
    val carListLiveData: LiveData<Resource<PageEntity<Vehicle>>> =
        Transformations.switchMap(getCarListTrigger) {
            if (it == null)
                AbsentLiveData.create() else dataRepository.getCarList()
        }

    /**
     * 2、发送求助信息
     */
    private val askForHelpTrigger = MutableLiveData<AskForHelpReq>()
    fun askForHelp(bean: AskForHelpReq) {
        askForHelpTrigger.value = bean
    }

    val askForHelpLiveData: LiveData<Resource<SimpleBooleanBean>> =
        Transformations.switchMap(askForHelpTrigger) {
            if (it == null) AbsentLiveData.create() else dataRepository.askForHelp(it)
        }

    /**
     * 3、获取设防区域信息
     */
    private val getAlarmTrigger = MutableLiveData<String>()
    fun getAlarmArea(carId: String) {
        getAlarmTrigger.value = carId
    }

    val alarmLiveData: LiveData<Resource<List<CarSettingBean>>> =
        Transformations.switchMap(getAlarmTrigger) {
            if (it == null)
                AbsentLiveData.create() else dataRepository.carSettingInfo(it)
        }

    /**
     * 4、设防、撤防
     */
    private val updateTrigger = MutableLiveData<AddFenceReq>()
    /**
     * A trigger carries a single value, so both arguments are wrapped in one AddFenceReq and
     * unpacked again in updateLiveData.
     */
    fun updateAlarm(carId: String, carSettingBean: CarSettingBean) {
        updateTrigger.value = AddFenceReq(carId, carSettingBean)
    }

    val updateLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(updateTrigger) {
            if (it == null) AbsentLiveData.create() else dataRepository.updateSetting(it.carId, it.carSettingBean)
        }

    /**
     * 6、锁车
     */
    private val lockCollisionTrigger = MutableLiveData<LockReq>()
    /**
     * Collision and stolen locks have separate triggers and outputs. A request on one therefore
     * never replaces a pending request on the other in the switchMap.
     */
    private val lockStolenTrigger = MutableLiveData<LockReq>()

    fun lockCollision(id: String, isOpen: Boolean) {
        lockCollisionTrigger.value = LockReq(id, isOpen)
    }

    fun lockStolen(id: String, isOpen: Boolean) {
        lockStolenTrigger.value = LockReq(id, isOpen)
    }

    val lockCollisionLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(lockCollisionTrigger) {
            if (it == null)
                AbsentLiveData.create() else dataRepository.lockCollision(it.id, it.isOpen)
        }

    val lockStolenLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(lockStolenTrigger) {
            if (it == null)
                AbsentLiveData.create() else dataRepository.lockStolen(it.id, it.isOpen)
        }

    /**
     * 7、获取免费服务开通时间信息
     */
    private val getFreePeriodTrigger = MutableLiveData<String>()
    fun getFreePeriod(id: String) {
        getFreePeriodTrigger.value = id
    }

    val getFreePeriodLiveData: LiveData<Resource<FreePeriodResp>> =
        Transformations.switchMap(getFreePeriodTrigger) {
            if (it == null) AbsentLiveData.create() else dataRepository.getFreePeriod(it)
        }

}
