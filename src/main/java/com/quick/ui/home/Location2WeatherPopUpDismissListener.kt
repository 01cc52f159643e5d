/*
 * Runs when the weather popup closes. It puts back the bar's normal background and clears the
 * shown flag, so the next click highlights the bar again.
 */
package com.quick.ui.home

import android.widget.PopupWindow
import com.quick.R
import com.fentavel.autolayout.AutoLinearLayout

class Location2WeatherPopUpDismissListener(private val activity: Location2Activity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.findViewById<AutoLinearLayout>(R.id.weatherLayout).setBackgroundResource(R.drawable.shape_weather_right_corner)
        activity.isWeatherShow = false

    }
}
