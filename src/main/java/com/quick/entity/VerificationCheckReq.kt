/*
 * Request data for a phone verification check; every field defaults to "".
 */
package com.quick.entity

class VerificationCheckReq (
    var phone: String = "",
    var type: String ="",
    var verificationPicCode: String ="",
    var uuid: String ="")
