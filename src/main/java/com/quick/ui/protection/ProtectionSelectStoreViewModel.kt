/*
 * Runs a store search by name. Each call to searchStore pushes the name into a trigger LiveData,
 * and switchMap then points storeListData at the repository's list result for that name. Observers
 * see only the latest search, because switchMap drops the previous source.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.PageEntity
import com.quick.entity.SearchStoreEntity
import com.quick.repository.DataRepository

/**
 * Description: 搜索选择经销商
 */
class ProtectionSelectStoreViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository

    private val storeListTrigger = MutableLiveData<String>()

    var storeListData: LiveData<Resource<PageEntity<SearchStoreEntity>>> =
            Transformations.switchMap(storeListTrigger) {
                // A null name gives AbsentLiveData.create() instead of calling the repository.
                if (it == null) {
                    AbsentLiveData.create()
                } else {
                    dataRepository.getStoreList(it)
                }
            }

    fun searchStore(name: String) {
        storeListTrigger.value = name
    }
}
