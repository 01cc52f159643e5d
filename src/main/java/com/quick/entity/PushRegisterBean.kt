/*
 * Gson body pairing a fixed "Android" platform with a JpushBean built from pushId.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

class PushRegisterBean(pushId: String) {
    @SerializedName("platform")
    var platform = "Android"
    @SerializedName("jpush")
    var jpush: JpushBean = JpushBean(pushId)



}
