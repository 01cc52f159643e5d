/*
 * Changes the password for a user who knows the old one. updatePassword hashes both passwords with
 * MD5 and writes them to a trigger. switchMap then starts dataRepository.setPassword and exposes
 * its Resource through updatePasswordLiveData. A null trigger yields AbsentLiveData.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.util.MD5
import cn.i9i9.vo.Resource

import com.quick.entity.PasswordReq
import com.quick.repository.DataRepository

class UpdatePassViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository
    private val updatePasswordTrigger = MutableLiveData<PasswordReq>()
    val updatePasswordLiveData: LiveData<Resource<Any>> =
            Transformations.switchMap(updatePasswordTrigger) {
                when (it) {
                    null -> AbsentLiveData.create()
                    else -> dataRepository.setPassword(it)
                }
            }

    fun updatePassword(old: String, new: String) {
        // Both values are hashed with MD5, so the repository never sees the plain passwords.
        updatePasswordTrigger.value = PasswordReq(MD5.toMD5(old), MD5.toMD5(new))
    }
}
