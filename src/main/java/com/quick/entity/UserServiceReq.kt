/*
 * Request payload: a required type, optional serviceId, claimNo and stealTime, and refundReason
 * defaulting to "".
 */
package com.quick.entity

class UserServiceReq(var type: String, var serviceId: String? = null, var claimNo: String? = null, var stealTime: String? = null, var refundReason:String="")
