/*
 * Order-list model that turns raw codes into display values: orderType picks a label, status picks
 * a drawable resource, and orderTimestamp gives a payment deadline. Every derived property is
 * recomputed on each read from the mutable constructor fields, so assigning a field changes the
 * next read.
 */
package com.quick.entity

import com.quick.R

class MineOrderResp(
        var orderNo: String,
        var orderType: String,//01 摩小凯 03 智能车联网 其他 基础数据
        var status: String,
        var orderTime: String?,
        var orderTimestamp: Long?,
        var payAmount: String?
) {
    val orderName: String get() {
        return when (orderType) {
            "01" -> "摩小凯服务"
            "03" -> "智能车联网设备"
            else -> "基础数据服务"
        }
    }

    /**
     * Builds two lines, the order number and then the order time; a null orderTime leaves the
     * second label with nothing after it.
     */
    fun geTips(): String {
        return StringBuilder().apply {
            append("订单号：").append(orderNo)
            append("\n").append("下单时间：").append(orderTime ?: "")
        }.toString()
    }

    /**
     * The deadline is 30 minutes (1,800,000 ms) after orderTimestamp, so 1000 gives 1801000; a
     * null or 0 timestamp returns 0.
     */
    val payEndTime: Long get() {
        return if (orderTimestamp == null || orderTimestamp == 0L) {
            0
        } else {
            orderTimestamp!! + (30 * 60 * 1000)
        }
    }

    /**
     * Any unlisted status returns 0 rather than a drawable id, and "16" and "07" map to the same
     * icon.
     */
    val orderImg: Int get() {
        return when (status) {
            "16" -> R.drawable.ic_park_wait_add_info //待补全信息
            "00" -> R.drawable.ic_park_wait_pay //待支付
            "01" -> R.drawable.ic_order_cancel //订单取消
            "15" -> R.drawable.ic_order_sent //已发货
            "14" -> R.drawable.ic_wait_send //待发货
            "13" -> R.drawable.ic_refund_wait_approval //退款待审批
            "12" -> R.drawable.ic_claim_done //理赔完成
            "11" -> R.drawable.ic_park_in_claim //理赔中
            "10" -> R.drawable.ic_basic_wait_bind //待绑定实例
            "08" -> R.drawable.ic_park_wait_repay //待重新支付
            "07" -> R.drawable.ic_park_wait_add_info //待补全信息
            "06" -> R.drawable.ic_park_service_stop //服务已停止
            "05" -> R.drawable.ic_basic_refund //已退款
            "04" -> R.drawable.ic_basic_no_work //车辆已停工
            "03" -> R.drawable.ic_basic_in_work //车辆出险中
            "02" -> R.drawable.ic_basic_wait_work //车辆待复工
            "09" -> R.drawable.ic_basic_in_refund //退款中
            else -> 0
        }
    }
}
