/*
 * Exposes three LiveData streams that load on demand. Each trigger method sets a private
 * MutableLiveData, and switchMap swaps in the repository's LiveData for that value. The two banner
 * streams take a p_code, while the recommended list only needs a non-null trigger value.
 */
package com.quick.ui.mall

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData

import com.quick.repository.DataRepository

class MallMainViewModel(app: Application) : BaseViewModel(app) {

    val dataRepository = DataRepository.Singleton.dataRepository

    // 轮播图
    private val bannerListTrigger = MutableLiveData<String>()
    /**
     * A new p_code replaces the previous source, and a null p_code yields AbsentLiveData.create();
     * both banner streams call the same repository method and differ only in the code they pass.
     */
    val bannerListData = Transformations.switchMap(bannerListTrigger) { p_code ->
        if (p_code == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getBannerList(p_code)
        }
    }

    // 推荐图
    private val recommendBannerListTrigger = MutableLiveData<String>()
    val recommendBannerListData = Transformations.switchMap(recommendBannerListTrigger) { p_code ->
        if (p_code == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getBannerList(p_code)
        }
    }

    private val getRecommendedTrigger = MutableLiveData<String>()

    val recommendedLiveData = Transformations.switchMap(getRecommendedTrigger) {
        if (it == null){
            AbsentLiveData.create()
        } else{
            dataRepository.recommendedServiceList()
        }
    }

    fun getBannerList(p_code: String) {
        // LiveData.value is set synchronously, so these trigger methods must be called on the main
        // thread.
        bannerListTrigger.value = p_code
    }

    fun getRecommendBannerList(p_code: String) {
        recommendBannerListTrigger.value = p_code
    }

    fun getRecommendedList() {
        // The empty string is non-null, so switchMap takes the repository branch; its content is
        // never read.
        getRecommendedTrigger.value = ""
    }

}
