/*
 * Sends AI laboratory submissions: submitAiMessage stores a body in a trigger LiveData, and
 * aiSubmitLiveData switch-maps each new body to the repository's submit call, so observers see
 * only the result of the latest submission.
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.AiLaboratorySubmitEntity
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel
import com.fentavel.android.lib.bean.CommonResBean

class AILaboratoryViewModel(app: Application) : IBaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository

    private val aiSubmitTrigger = MutableLiveData<AiLaboratorySubmitEntity>()
    var aiSubmitLiveData: LiveData<Resource<CommonResBean>> = Transformations.switchMap(aiSubmitTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.submitAiMessage(it)
        }
    }

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun submitAiMessage(body: AiLaboratorySubmitEntity) {
        aiSubmitTrigger.value = body
    }
}
