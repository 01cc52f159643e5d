/*
 * Shows the weather popup beside the weather bar and gives the bar its highlighted background. The
 * dismiss listener later undoes both.
 */
package com.quick.ui.home

import com.quick.R
import com.fentavel.autolayout.AutoLinearLayout
import io.reactivex.functions.Consumer

class Location2WeatherClickConsumer(private val activity: Location2Activity) : Consumer<Any> {
    override fun accept(any: Any) {
        if (activity.weatherPopupWindow != null) {
            // The bar's width sets both offsets: a width of 100 puts the popup 103 right and 100
            // up from the bar's lower left corner.
            val withSize = activity.findViewById<AutoLinearLayout>(R.id.weatherLayout).width
            activity.weatherPopupWindow!!.showAsDropDown(
                activity.findViewById<AutoLinearLayout>(R.id.weatherLayout), withSize + 3,
                -withSize
            )
        }
        // The flag keeps the background from being set again while the popup is already open; the
        // dismiss listener resets it.
        if (!activity.isWeatherShow) {
            activity. isWeatherShow = true
            activity.findViewById<AutoLinearLayout>(R.id.weatherLayout).setBackgroundResource(R.drawable.shape_weather_right_corner_black)
        }

    }
}
