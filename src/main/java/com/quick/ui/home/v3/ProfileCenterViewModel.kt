/*
 * Holds the admin permission check for the profile screen. Setting checkAdminAuthTrigger makes
 * switchMap call the repository and forward its result through a LiveData that the fragment
 * observes; a null trigger yields an absent LiveData instead.
 */
package com.quick.ui.home.v3

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.GlobalResponse
import com.quick.repository.DataRepository
import com.quick.ui.base.IBaseViewModel

class ProfileCenterViewModel(application: Application) : IBaseViewModel(application) {

    /**
     * Shared repository instance rather than one per view model.
     */
    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository


    private val checkAdminAuthTrigger = MutableLiveData<String>()
    private val checkAdminAuthLiveData: LiveData<Resource<GlobalResponse>>

    init {
        // Runs again on every trigger value, even a repeated "check", and switches the output to
        // the repository's LiveData for that call.
        checkAdminAuthLiveData = Transformations.switchMap(checkAdminAuthTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.checkAdminAuth()
            }
        }
    }

    fun getCheckAdminAuthLiveData(): LiveData<Resource<GlobalResponse>> {
        return checkAdminAuthLiveData
    }

    fun checkAdminAuth() {
        // Uses setValue, so it must be called on the main thread; the string content is ignored
        // apart from being non-null.
        checkAdminAuthTrigger.value = "check"

    }
}
