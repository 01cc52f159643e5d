package com.quick.entity

/**
 * Every field is nullable. Amounts are strings in yuan, not numbers.
 */
class PayRecordItem(
    var itemName: String?,//商品费用
    var itemUnit: String?,//商品费用类目
    var itemAmount: String?,//用户实付费用,单位（元）
    var itemPrice: String?//优惠券抵扣金额
)
