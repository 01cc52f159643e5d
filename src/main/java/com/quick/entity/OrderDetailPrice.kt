package com.quick.entity

/**
 * 订单详情价格项
 */
class OrderDetailPrice(
    var itemName: String,//项目明细名称
    var itemAmount: String,//项目明细金额,单位（元）
    var itemUnit: String,//商品费用类目，单位（元/月）
    var itemCode: String,//代收项代码
    var itemPrice: String//优惠券抵扣金额
)
