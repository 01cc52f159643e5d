package com.quick.entity

/**
 * 点亮中国: days since the first ride (subDate), number of cities ridden in, and those cities.
 */
class LightChinaResp(
    var subDate: Int? = 0,
    var cityCount: Int? = 0,
    var citys: List<CitysBean>? = null
) {
    /**
     * A lit city; sent to the map page as-is.
     */
    class CitysBean(var city: String? = null)
}
