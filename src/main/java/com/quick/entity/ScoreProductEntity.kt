/*
 * Holds one product record with prices, score, shelving and sale data, and builds a short list
 * subtitle in formatSaleCount, which reads only saleCount and distance.
 */
package com.quick.entity

import com.quick.utils.MapUtil

class ScoreProductEntity {

    var id: String? = null
    var typeName: String? = null
    var agentId: String? = null
    var agentName: String? = null
    var productName: String? = null
    var productNum: String? = null
    var productType: String? = null
    var shelvesType: Int = 0
    var productDesc: String? = null
    var shelvesState: Int = 0
    var shelvesTime: String? = null
    var effectiveDays: Int = 0
    var price: Double = 0.0
    var deductPrice: Double = 0.0
    var score: Int = 0
    var deductAmount: Double = 0.0
    var saleCount: Int = 0
    var minPrice: Double = 0.0 // 最低价
    var maxPrice: Double = 0.0
    var productThumImg: String? = null
    var productImg: String? = null
    var distance: Int = 0 // 距离
    var treatyShow: Int = 0


    /**
     * Counts above 10000 are divided by 10000 and shown with 万, so 25000 passes 2.5 to
     * MapUtil.numberKeepOneString, while exactly 10000 stays "已售10000 | " and zero or less gives
     * no sale text. Distance 1500 becomes 1.5 before "km", while 800 stays "800m".
     */
    fun formatSaleCount(): String {
        val saleText = when {
            saleCount > 10000 -> {
                val s = MapUtil.numberKeepOneString(saleCount / 10000.0, true)
                "已售${s}万 | "
            }
            saleCount > 0 -> "已售$saleCount | "
            else -> ""
        }
        val distanceText = if (distance >= 1000) MapUtil.numberKeepOneString(distance / 1000.0, true) + "km" else "${distance}m"
        return "$saleText$distanceText"
    }
}
