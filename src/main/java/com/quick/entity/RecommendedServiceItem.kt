/*
 * Carries a recommended service's id, name, code, prices and end date as strings, with a helper
 * that turns an amount string into display text.
 */
package com.quick.entity

class RecommendedServiceItem {
    var id: String? = ""                //服务id
    var serviceName: String? = ""       //服务名称
    var serviceCode: String? = ""       //服务码
    var virtualPrice: String? = ""      //原价
    var serviceAmount: String? = ""     //实价
    var endDate: String? = ""           //到期日期


    companion object {
        // 返回标准金额字符串，出错时返回空串
        fun getAmountStr(amountStr: String?, appendStr: String?): String {
            var str = ""
            try {
                // A null amount, or one parseDouble rejects, falls into the catch, so the result
                // stays an empty string.
                amountStr ?: throw java.lang.NullPointerException()

                val amount = java.lang.Double.parseDouble(amountStr)
                var formatter = java.text.DecimalFormat("0.00")
                // Only text ending in .00 drops the decimals: "12.00" prints "12", while "12.5"
                // prints "12.50".
                if (amountStr.endsWith(".00")) formatter = java.text.DecimalFormat("0")
                formatter.roundingMode = java.math.RoundingMode.HALF_UP
                str = "\u00a5 " + formatter.format(amount) + appendStr
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return str
        }
    }

}
