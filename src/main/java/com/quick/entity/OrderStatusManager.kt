/*
 * Shared singleton lookup that translates two-digit order status codes into Chinese display names.
 */
package com.quick.entity

object OrderStatusManager{
    /**
     * Any code not listed, such as "17", returns the generic unknown-status label.
     */
    fun getStatusName(status:String) = when (status) {
        "00" -> "待支付"
        "01" -> "已取消"
        "02" -> "待生效"
        "03" -> "已生效"
        "04" -> "已失效"
        "05" -> "已退款"
        "06" -> "已终止"
        "07" -> "待补充资料"
        "08" -> "待打款"
        "09" -> "退款中"
        "10" -> "待绑车"
        "11" -> "赔偿中"
        "12" -> "已赔偿"
        "13" -> "退款待审核"
        "14" -> "待发货"
        "15" -> "已发货"
        "16" -> "生效条件未达成"
        "99" -> "其它"
        else -> "未知状态"
    }
}
