/*
 * Serves the activity list in pages. Each call pushes a page/type map into one of two triggers,
 * and switchMap turns it into a repository request. The resulting Resource is exposed as
 * actListLiveData for refreshes or actMoreLiveData for further pages, and both paths share page.
 */
package com.quick.ui.home.v3

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.PageEntity
import com.quick.entity.RideActEntity
import com.quick.repository.DataRepository
import com.fentavel.android.lib.utils.JLogUtil

class ActListViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository: DataRepository = DataRepository.Singleton.dataRepository
    /** 页码 */
    var page: Int = 1

    val actListLiveData: LiveData<Resource<PageEntity<RideActEntity>>>
    private val getActListTrigger = MutableLiveData<HashMap<String, Any>>()

    val actMoreLiveData: LiveData<Resource<PageEntity<RideActEntity>>>
    private val getMoreActTrigger = MutableLiveData<HashMap<String, Any>>()

    init {
        // A new trigger value drops the previous request source for the new one; a null value
        // yields AbsentLiveData.
        actListLiveData = Transformations.switchMap(getActListTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.rideActList(input["page"] as Int, input["type"] as String)
            }
        }
        actMoreLiveData = Transformations.switchMap(getMoreActTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else {
                dataRepository.rideActList(input["page"] as Int, input["type"] as String)
            }
        }
    }

    fun refreshActList(type: String) {
        page = 1
        // Keys and value types must match the casts in init, "page" as Int and "type" as String,
        // or the switchMap throws.
        getActListTrigger.value = object : HashMap<String, Any>() {
            init {
                put("page", page)
                put("type", type)
            }
        }
    }

    fun loadMoreAct(type: String) {
        // Advanced before the request, so after a refresh the first load-more asks for page 2.
        page++
        JLogUtil.d("$this loadMoreOrder page = $page ,type = $type")
        getMoreActTrigger.value = object : HashMap<String, Any>() {
            init {
                put("page", page)
                put("type", type)
            }
        }
    }

}
