/*
 * Gson request body carrying the new phone number plus the SMS codes for both the new and old
 * phones.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

data class ReBindPhoneBean(
    @SerializedName("new_phone")
    var new_phone: String,
    @SerializedName("new_phone_sms_code")
    var new_phone_sms_code: String,
    @SerializedName("old_phone_sms_code")
    var old_phone_sms_code: String
)
