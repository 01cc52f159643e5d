/*
 * Password reset body with SMS code, new password and phone, all empty by default.
 */
package com.quick.entity

class ResetPwdReq(
        var sms_code: String = "",
        var new_password: String = "",
        var phone: String = ""
)
