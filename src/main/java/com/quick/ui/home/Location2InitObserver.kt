/*
 * Fills the weather bar from a loaded weather resource. It draws an icon matched to the current
 * condition code and builds one summary line of place, condition, temperature and air quality.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.widget.ImageView
import cn.i9i9.vo.Resource
import com.quick.R
import com.quick.entity.HFWeatherBean
import com.quick.utils.loadCarPic

class Location2InitObserver(private val activity: Location2Activity) : Observer<Resource<HFWeatherBean?>?> {


    override fun onChanged(it: Resource<HFWeatherBean?>?) {
        // Nothing changes unless the activity judges the resource successful.
        if (activity.isSuccess(it)) {
            try {
                // Every step of this chain is forced non-null, and the first forecast entry is
                // read. Any null or empty list throws, and the empty catch swallows it, so the bar
                // keeps its old content.
                val basic: HFWeatherBean.WeatherBean.HeWeatherBean.BasicBean = it?.data!!.weather!!
                    .HeWeather6[0]!!.basic!!
                val now = it?.data!!.weather!!.HeWeather6[0]!!.now!!

                // Looks up a mipmap named weather_ plus the code; for code 100 that is
                // weather_100. An unknown name yields id 0, which then goes to loadCarPic.
                val temp: String = activity.resources.getIdentifier(
                    "weather_" + now.cond_code,
                    "mipmap",
                    activity.packageName
                ).toString()
                val imageView: ImageView = activity.findViewById(R.id.iv_weather)

                loadCarPic(imageView, Integer.parseInt(temp))
                // Two spaces separate each part, for example "place  Sunny  25℃  good".
                activity.setWeatherContent(
                    basic.location + "  " + now.cond_txt + "  "
                            + now.tmp
                            + "℃" + "  " + it?.data!!.air.HeWeather6[0].air_now_city.qlty
                )
            } catch (e: Exception) {
            }

        }
    }


}
