/*
 * Request body that pairs a coupon id with a service id.
 */
package com.quick.entity

class ExtendCouponUseReq(var id: String, var serviceId: String)
