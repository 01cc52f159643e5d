/*
 * Starts location for the fragment by showing a locating message, building a new AMap client with
 * the default option and attaching a StartLocationListener tied to this runnable.
 */
package com.quick.ui.home.v2

import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.quick.R
import com.quick.map.AMapConfig

class StartLocationRunnable(val fragment: HomeFragmentV2) : Runnable{
    override fun run() {
        // A finishing fragment gets no client and no listener.
        if (fragment.isFinishing) return
        val tvCity = fragment.view!!.findViewById<TextView>(R.id.tvCity)
        tvCity.text = "正在定位..."
        fragment.locationClient = AMapLocationClient(fragment.baseActivity)
        fragment.locationClient.setLocationOption(AMapConfig.getDefaultOption())
        fragment.locationClient.setLocationListener(StartLocationListener(this))
        fragment.locationClient.startLocation()
    }


}
