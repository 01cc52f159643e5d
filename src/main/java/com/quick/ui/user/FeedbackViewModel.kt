/*
 * Turns each submitted file list or feedback bean into a repository request through two trigger
 * LiveData and switchMap. Setting a trigger swaps the observed source for a fresh repository call,
 * so every call starts a new request, and the activity reads the results through uploadFileData
 * and feedBackData.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.FeedbackBean
import com.quick.entity.UploadImageList
import com.quick.repository.DataRepository

import java.io.File

class FeedbackViewModel(app: Application) : BaseViewModel(app) {

    private val dataRepository: DataRepository = DataRepository.Singleton.dataRepository

    private val uploadFileTrigger = MutableLiveData<List<File>>()
    var uploadFileData: LiveData<Resource<UploadImageList>>

    private val feedBackTrigger = MutableLiveData<FeedbackBean>()
    var feedBackData: LiveData<Resource<Any>>

    init {
        // A null trigger value maps to AbsentLiveData instead of a request; the repository call
        // runs only while uploadFileData has an active observer.
        uploadFileData = Transformations.switchMap(uploadFileTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.uploadImage(it)
            }
        }
        feedBackData = Transformations.switchMap(feedBackTrigger) {
            if (it == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.addFeedback(it)
            }
        }
    }

    fun addFeedback(bean: FeedbackBean) {
        feedBackTrigger.value = bean
    }

    fun uploadImage(files: List<File>) {
        uploadFileTrigger.value = files
    }
}
