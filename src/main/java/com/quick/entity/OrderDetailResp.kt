/*
 * Models an order's details. Its derived members compute a payment deadline from orderTimestamp
 * and map the status code to display text. Amounts and times arrive as strings, and only
 * orderTimestamp is numeric.
 */
package com.quick.entity

class OrderDetailResp(
    var orderNo: String,//订单编号
    var orderTime: String,//下单时间
    var orderTimestamp: Long?,//下单时间戳
    var payTime: String?,//支付时间
    var status: String,//订单状态
    var refundButtonFlag: String,//是否允许退款
    var serviceId: String?,//服务ID
    var payAmount: String?,//实付金额
    var orderAmount: String?,//订单金额
    var couponDeductionAmount: String?,//优惠券金额
    var couponAmount: String?,//优惠券名称
    var aloneAmount: String?,//单品费用
    var orderSource: String?,//提车方式
    var addressInfo: AddressInfoBean?,//地址信息
    var deliveryAddress: AddressInfoBean?,//配送地址
    var orderLog: List<ClaimLogEntity>,//操作记录
    var chargeDetails: List<OrderDetailPrice>?,//项目明细
) {
    //支付截止时间：下单时间后30分钟，无下单时间时为0
    val payEndTime get() = if (orderTimestamp != null && 0L != orderTimestamp) {
        // A zero or null timestamp yields 0; otherwise 1,800,000 ms is added, e.g. 1,000,000
        // becomes 2,800,000.
        orderTimestamp!! + (1000 * 60 * 30)
    } else 0L


    /**
     * Covers only seven codes; any other status gives an empty string, unlike
     * OrderStatusManager.getStatusName.
     */
    fun getStatusText() = when (status) {
        "08" -> "待打款"
        "05" -> "已退款"
        "13" -> "退款待审核"
        "01" -> "已取消"
        "00" -> "待支付"
        "14" -> "待发货"
        "15" -> "已发货"
        else -> ""
    }
}
