/*
 * Turns each getLightChinaInfo call into a repository request, keyed by the target car's id,
 * exposed as LiveData.
 */
package com.quick.ui.light

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.LightChinaResp
import com.quick.provider.SDataProvider
import com.quick.repository.DataRepository

/**
 *    desc   : 点亮中国
 */
class LightChinaViewModel(app: Application) : BaseViewModel(app) {
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val lightChinaTrigger: MutableLiveData<String> = MutableLiveData()
    /**
     * switchMap drops the previous source, so only the latest trigger's response reaches
     * observers.
     */
    val lightChinaInfoData: LiveData<Resource<LightChinaResp>> = Transformations.switchMap(lightChinaTrigger) {
        when (it) {
            null -> {
                AbsentLiveData.create()
            }
            else -> SDataProvider.getTargetCarV3()?.id?.let { id -> dataRepository.getLightChinaInfo(id.toString()) }
                    ?: AbsentLiveData.create()
        }
    }

    fun getLightChinaInfo() {
        // Any non-null value reruns switchMap, even when repeated.
        lightChinaTrigger.value = ""
    }
}
