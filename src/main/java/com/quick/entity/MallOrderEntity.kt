/*
 * Mutable order record that turns raw status codes and the creation time into display values. The
 * orderStatus code feeds two label mappings, which differ for refund and unknown codes, and an
 * icon mapping; payEndTime derives a payment deadline from createTime.
 */
package com.quick.entity

import cn.i9i9.util.TimeUtil
import com.quick.R

class MallOrderEntity {

    var payAmount = 0.0
    var realAmount = 0
    var orderStatus: String? = ""
    var id: String? = ""
    var agentName: String? = ""
    var productName: String? = ""
    var productThumImg: String? = ""
    var orderNum: String? = ""
    var createTime: String? = ""
    var productType: String? = ""


    /**
     * Recomputed on every read: createTime parsed with the pattern plus 1,800,000 (30*60*1000,
     * i.e. 30 minutes in milliseconds); if parsing throws, the result stays 0.
     */
    val payEndTime: Long get() {
        var isPayEndTime = 0L
        try {
            isPayEndTime  = TimeUtil.parse(createTime, "yyyy-MM-dd HH:mm:ss") + 30 * 60 * 1000
        } catch (e: Exception) {

        }
        return isPayEndTime

    }

    /**
     * True only for the exact code PHYSICAL_GOODS; null or any other value gives false.
     */
    fun isPhysicalGoods(): Boolean {
        return productType == "PHYSICAL_GOODS"
    }

    fun transName(): String? {
        return productName
    }

    /**
     * TK-WAIT and TK-SURE get separate labels here, and null or unrecognised codes get an
     * unknown-status label rather than an empty string.
     */
    fun transStatusName(): String {
        when (orderStatus) {
            "WAIT" ->
                return "待支付"
            "UNUSE" ->
                return "待使用"
            "USED" ->
                return "已使用"
            "OVERDATE" ->
                return "已过期"
            "FINISH" ->
                return "已完成"
            "CANCEL" ->
                return "已取消"

            "TK-WAIT" ->
                return "退款待审核"
            "TK-FINISH" ->
                return "已退款"
            "UNSHIPPED" ->
                return "待发货"
            "SHIPPED" ->
                return "已发货"
            "TK-SURE" ->
                return "待确认退款"

            else -> return "未知状态"
        }
    }
    fun geTips(): String {
        // A null createTime becomes empty, but a null orderNum is concatenated as the text "null".
        return "订单号：" + orderNum + "\n" + "下单时间：" + (createTime ?: "")
    }
    /**
     * UNUSE, USED, OVERDATE, null and unknown codes return 0, meaning no drawable.
     */
    fun getOrderStatusIcon(): Int {
        when (orderStatus) {

            "WAIT" -> return R.drawable.ic_park_wait_pay
            "CANCEL" -> return R.drawable.ic_order_cancel
            "FINISH" -> return R.drawable.ic_order_complete
            "UNSHIPPED" -> return R.drawable.ic_wait_send
            "SHIPPED" -> return R.drawable.ic_order_sent
            "TK-WAIT", "TK-SURE" -> return R.drawable.ic_basic_in_refund
            "TK-FINISH" -> return R.drawable.ic_basic_refund

            else -> return 0
        }
    }
    /**
     * Maps the argument, not orderStatus; both refund-pending codes share one label, and null or
     * unknown input returns an empty string.
     */
    fun getOrderStatusStr(status: String?): String {
        status ?: return ""
        return when (status) {
            "WAIT" -> "待支付"
            "UNUSE" -> "待使用"
            "USED" -> "已使用"
            "OVERDATE" -> "已过期"
            "FINISH" -> "已完成"
            "CANCEL" -> "已取消"
            "TK-WAIT" -> "退款中"
            "TK-SURE" -> "退款中"
            "TK-FINISH" -> "已退款"
            "UNSHIPPED" -> "待发货"
            "SHIPPED" -> "已发货"

            else -> ""
        }

    }

}
