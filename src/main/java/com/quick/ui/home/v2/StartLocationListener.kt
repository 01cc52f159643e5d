/*
 * Handles each AMap location callback for the task's fragment. A success resets the failure
 * counter, flags success, and sends the location to geocoding and upload, while a failure counts
 * up and restarts location until a limit is passed.
 */
package com.quick.ui.home.v2

import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.quick.R
import com.fentavel.android.lib.utils.JLogUtil

class StartLocationListener(private val task: StartLocationRunnable): AMapLocationListener{
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        JLogUtil.d("weather", "收到定位信息-->$aMapLocation")
        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                // Resetting here means the limit counts consecutive failures only.
                task.fragment.locationErrorTimes = 0
                //定位成功回调信息，设置相关消息
                task.fragment.locationSuccess = true

                //解析定位地址
                task.fragment.geocodeLocationInfo(aMapLocation)
                task.fragment.uploadLocationInfo(aMapLocation)
            } else {
                task.fragment.locationErrorTimes += 1
                // With the counter starting at 0, failures one to three call startLocation again,
                // and the fourth (counter 4) stops retrying and shows the failure text.
                if (task.fragment.locationErrorTimes > 3) {
                    task.fragment.view!!.findViewById<TextView>(R.id.tvCity)?.text =
                        "定位失败，重新定位"
                    task.fragment.view!!.findViewById<TextView>(R.id.tvWeather)
                        ?.text = "定位失败"
                } else task.fragment.startLocation()
            }
        } else {
            // A null location shows the failure text at once, then takes the same counter check,
            // so the text stays during a retry.
            task.fragment.view!!.findViewById<TextView>(R.id.tvCity)
                ?.text = "定位失败，重新定位"
            task.fragment.view!!.findViewById<TextView>(R.id.tvWeather)
                ?.text = "定位失败"
            task.fragment.locationErrorTimes += 1
            if (task.fragment.locationErrorTimes > 3) {
                task.fragment.view!!.findViewById<TextView>(R.id.tvCity)
                    ?.text = "定位失败，重新定位"
                task.fragment.view!!.findViewById<TextView>(R.id.tvWeather)
                    ?.text = "定位失败"
            } else task.fragment.startLocation()
        }
    }
}
