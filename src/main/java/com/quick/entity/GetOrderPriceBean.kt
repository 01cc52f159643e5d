/*
 * Mutable unit price, bill time and safety limit; the limit defaults to 1.
 */
package com.quick.entity

class GetOrderPriceBean {
    var buyPrice = 0.0  // 购买单价
    var billTime = ""  // 下单时间
    var safetyLimit = 1
}
