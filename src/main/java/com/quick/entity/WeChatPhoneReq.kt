/*
 * Bundles a code, a phone number and a verification code, all defaulting to empty.
 */
package com.quick.entity

class WeChatPhoneReq(var wxCode: String = "", var phone: String = "", var verifyCode: String = "")
