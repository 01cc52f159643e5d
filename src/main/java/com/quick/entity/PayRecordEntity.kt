package com.quick.entity

/**
 * 支付记录实体类
 */
class PayRecordEntity(
    var id: String,//订单id
    var payOrderNo: String,//支付流水订单号
    var paySuccessTime: Long?,//支付时间(时间戳)
    var payAmount: String?,//交易金额,单位（元）
    var chargeDetails: List<PayRecordItem>//费用明细
)
