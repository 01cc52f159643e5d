/*
 * Exposes fence and safety-area operations for a car as LiveData streams driven by requests. Each
 * public method only writes its argument into a private MutableLiveData trigger. A matching
 * switchMap turns each new trigger value into the LiveData returned by the shared repository, so a
 * UI must observe the result field to receive a Resource. Calling a method again replaces the
 * earlier repository source for that stream. Trigger writes use setValue, so callers must be on
 * the main thread.
 */
package com.quick.ui.home

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.AreaBean
import com.quick.entity.AreaInfoBean
import com.quick.entity.AreasBean
import com.quick.entity.CarSettingBean
import com.quick.entity.QualifierBean
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class FenceViewModel(app: Application) : IBaseViewModel(app) {


    val dataRepository = DataRepository.Singleton.dataRepository
    /**
     * The public methods never set a trigger to null, but each switchMap branch still maps null to
     * an empty AbsentLiveData.
     */
    private val getSafetyAreaTrigger = MutableLiveData<String>()
    private val editAreaTrigger = MutableLiveData<EditAreaReq>()
    private val addAreaTrigger = MutableLiveData<AreaBean>()
    private val addFenceTrigger = MutableLiveData<AddFenceReq>()
    private val delArearTrigger = MutableLiveData<String>()
    fun getSafetyArea(carId: String) {
        getSafetyAreaTrigger.value = carId
    }

    fun editArea(areaId: String, areaBean: AreaBean) {
        editAreaTrigger.value = EditAreaReq(areaId, areaBean)
    }

    fun addArea(areaBean: AreaBean) {
        addAreaTrigger.value = areaBean
    }

    /**
     * Sends the whole area list as one fence setting that is switched on; for example, two areas
     * produce one CarSettingBean whose qualifier holds both.
     */
    fun addFence(carId:String, areas: List<AreasBean>) {
        val carSettingBean = CarSettingBean()
        carSettingBean.type = "FENCE"
        carSettingBean.switch = "ON"
        val qualifierBean = QualifierBean()
        // Copies into a new mutable list, so the setting does not share the caller's list.
        qualifierBean.areas = areas.toMutableList()
        carSettingBean.qualifier = qualifierBean
        addFenceTrigger.value = AddFenceReq(carId,carSettingBean)
    }

    fun delFence(areaId:String){
        delArearTrigger.value = areaId
    }

    val safetyAreaLiveData: LiveData<Resource<List<CarSettingBean>>> =
        Transformations.switchMap(getSafetyAreaTrigger) {
            if (it == null) {
                AbsentLiveData.create<Resource<List<CarSettingBean>>>()
            } else {
                dataRepository.carSettingInfo(it);
            }
        }

    val editAreaLiveData: LiveData<Resource<AreaInfoBean>> =
        Transformations.switchMap(editAreaTrigger) {
            if (it == null) {
                AbsentLiveData.create<Resource<AreaInfoBean>>()
            } else {
                dataRepository.editArea(it.areaId,it.areaBean);
            }
        }

    val addAreaLiveData: LiveData<Resource<AreaInfoBean>> =
        Transformations.switchMap(addAreaTrigger) {
            if (it == null) {
                AbsentLiveData.create<Resource<AreaInfoBean>>()
            } else {
                dataRepository.addArea(it);
            }
        }

    val addFenceLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(addFenceTrigger) {
            if (it == null) {
                AbsentLiveData.create<Resource<Any>>()
            } else {
                // Fence creation goes through the car's general setting update rather than a
                // separate area call.
                dataRepository.updateSetting(it.carId, it.carSettingBean)
            }
        }


    val delAreaLiveData: LiveData<Resource<Any>> =
        Transformations.switchMap(delArearTrigger) {
            if (it == null) {
                AbsentLiveData.create<Resource<Any>>()
            } else {
                dataRepository.delArea(it);
            }
        }

}
