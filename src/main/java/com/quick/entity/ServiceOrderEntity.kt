/*
 * Describes one service order with its amounts, payment, status and source fields, and derives
 * display values from them. payEndTime adds thirty minutes to the parsed orderTime, geTips builds
 * a two-line order number and time text, and getOrderImg maps the two-digit orderStatus codes "00"
 * to "16" to drawable resources. Any other or null status gives 0, and "07" and "16" share one
 * icon.
 */
package com.quick.entity

import cn.i9i9.util.TimeUtil
import com.quick.R

class ServiceOrderEntity {

    var id: String? = null
    var orderNo: String? = null
    var orderTime: String? = null
    var payTime: Long = 0
    var payAmount: Double = 0.toDouble()// 支付金额
    var aloneAmount: Double = 0.toDouble()
    var payOrderNo: String? = null
    var source: Int = 0 // 支付来源
    var orderStatus: String? = null
    var payType: Int = 0
    /**
     * Recomputed on every read; if parsing throws, the caught exception leaves the result at 0.
     */
    val payEndTime : Long
        get() {
            var r = 0L
            try {
                // 30 * 60 * 1000 is 1,800,000 ms, so an order placed at 10:00:00 yields the
                // millisecond time of 10:30:00.
                r = TimeUtil.parse(orderTime, "yyyy-MM-dd HH:mm:ss") + 30 * 60 * 1000
            } catch (e: Exception) {
            }
            return r
    }

    var userId: String? = null
    var partnerFlag: Boolean = false
    var serviceId: String? = null
    var orderType: String? = null
    var couponDeductionAmount: Int = 0
    var couponAmount: Int = 0
    var orderAmount: Double = 0.toDouble()
    var orderIndateYear: Int = 0
    var orderSource: String? = null
    var orderSourceId: String? = null
    var dealerId: String? = null

    /**
     * A null orderTime is shown as empty text after its label.
     */
    fun geTips(): String {
        return "订单号：$orderNo\n下单时间：${orderTime ?: ""}"
    }

    // 订单状态对应的图标
    fun getOrderImg(): Int
        = when(orderStatus) {
            "00" -> R.drawable.ic_park_wait_pay
            "01" -> R.drawable.ic_order_cancel
            "02" -> R.drawable.ic_basic_wait_work
            "03" -> R.drawable.ic_basic_in_work
            "04" -> R.drawable.ic_basic_no_work
            "05" -> R.drawable.ic_basic_refund
            "06" -> R.drawable.ic_park_service_stop
            "07" -> R.drawable.ic_park_wait_add_info
            "08" -> R.drawable.ic_park_wait_repay
            "09" -> R.drawable.ic_basic_in_refund
            "10" -> R.drawable.ic_basic_wait_bind
            "11" -> R.drawable.ic_park_in_claim
            "12" -> R.drawable.ic_claim_done
            "13" -> R.drawable.ic_refund_wait_approval
            "14" -> R.drawable.ic_wait_send
            "15" -> R.drawable.ic_order_sent
            "16" -> R.drawable.ic_park_wait_add_info
            else -> 0
        }
}
