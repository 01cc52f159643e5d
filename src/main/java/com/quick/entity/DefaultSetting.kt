/*
 * Maps app-wide settings from JSON through Gson, where SerializedName links the hyphenated keys to
 * fields.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

class DefaultSetting {
    /**
     * Gson reads "app-agreement", or "agreement" when that key appears instead.
     */
    @SerializedName(value = "app-agreement", alternate = ["agreement"])
    var agreement: String? = null

    @SerializedName("sos-phone")
    var sos: String? = null

    @SerializedName("share-h5")
    var share: String? = null

    /**
     * Starts at 14 days until the JSON sets it.
     */
    @SerializedName("history-track-day")
    var trackDay: Int = 14  //轨迹限制,多少天以内的轨迹

    @SerializedName("safeguard-agreement")

    var protectionAgreement: String? = null

    @SerializedName("security-agreement")
    var securityAgreement: String? = null

    @SerializedName("H5-base-url")
    var h5Url: String = ""

    @SerializedName("serviceParkSwitch")
    var parkSwitch: String = ""     // 1-开启 0-关闭

    /**
     * 启动页设置
     */
    @SerializedName("appStartBaseInfo")
    var appStartBaseInfo: ActAdBean? = null
}
