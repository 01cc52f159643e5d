/*
 * Holds a pay price and a safety amount, both defaulting to 0.0.
 */
package com.quick.entity

class GetOrderPriceResponse {
    var payPrice = 0.0  //购买价格
    var safetyPrice = 0.0  //安全金额度
}
