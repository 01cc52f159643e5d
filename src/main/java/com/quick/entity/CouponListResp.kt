/*
 * Groups three coupon lists, all of the same item type.
 */
package com.quick.entity

class CouponListResp(
    var couponList: MutableList<CouponItemEntity>,
    var voucherList: MutableList<CouponItemEntity>,
    var extentedCouponList: MutableList<CouponItemEntity>
) {
}
