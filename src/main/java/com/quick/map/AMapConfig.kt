package com.quick.map

import com.amap.api.location.AMapLocationClientOption

/**
 * Location settings shared by the screens that only need to know where the user is: one high-accuracy fix
 * with its address. Each read gives a fresh option, so a caller may change its copy.
 */
object AMapConfig {

    @get:JvmName("defaultOption")
    val defaultOption: AMapLocationClientOption
        get() = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true
            isOnceLocationLatest = true
            isNeedAddress = true
            httpTimeOut = 20000
            isLocationCacheEnable = false
        }

    @JvmStatic
    fun getDefaultOption(): AMapLocationClientOption = defaultOption
}
