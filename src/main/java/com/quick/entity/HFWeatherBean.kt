package com.quick.entity

/**
 * 和风天气 (HeWeather s6) answer for the car's position: the current weather and the air quality of
 * the city. The field names follow the HeWeather JSON.
 */
class HFWeatherBean(
    var weather: WeatherBean? = null,
    var air: AirBean = AirBean()
) {
    class WeatherBean(var HeWeather6: List<HeWeatherBean> = ArrayList()) {
        class HeWeatherBean(var basic: BasicBean? = null, var now: NowBean? = null) {
            /** location: the city or district name. */
            class BasicBean(var location: String? = null)

            /** cond_code names the icon (mipmap weather_<code>), cond_txt the weather, tmp the °C. */
            class NowBean(var cond_code: String? = null, var cond_txt: String? = null, var tmp: String? = null)
        }
    }

    class AirBean(var HeWeather6: List<HeWeatherBean> = ArrayList()) {
        class HeWeatherBean(var air_now_city: AirNowCityBean = AirNowCityBean()) {
            /** qlty: the air quality in words (优, 良, ...). */
            class AirNowCityBean(var qlty: String? = null)
        }
    }
}
