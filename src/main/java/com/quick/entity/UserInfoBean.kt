/*
 * Maps a user profile from JSON with Gson: annotated fields use their SerializedName keys, and the
 * rest match by property name. Besides the raw data, it derives display strings, namely a nickname
 * with fallbacks and gender text. setUserCurrentType pushes vehicle binding, registration, partner
 * and service state into static members of MainActivity. That method only reads the fields'
 * current values, so it must run after they are populated.
 */
package com.quick.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.quick.ui.main.MainActivity

class UserInfoBean {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("isExist")
    var isExist: Boolean = false

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    var nickname: String? = ""

    /**
     * 用户工号
     */
    @SerializedName("agentNumber")
    var agentNumber: String? = ""

    /**
     * 用户的职业类型
     */
    @SerializedName("professionCodeDesc")
    var professionCodeDesc: String? = ""

    /**
     * 职业类型
     */
    @SerializedName("professionCode")
    var professionCode: String? = ""


    /**
     * 用户勋章数量
     */
    @SerializedName("userMedalModelNum")
    var userMedalModelNum: Int = 0

    /**
     * 用户头像
     */
    @SerializedName("avatar")
    var avatar: String? = ""

    /**
     * 用户真实名字
     */
    @SerializedName("real_name")
    var real_name: String = ""

    /**
     * 用户手机号
     */
    @SerializedName("cellphone")
    var cellphone: String? = null

    @SerializedName("contact_phone")
    var contact_phone: String? = ""

    /**
     * 用户紧急联系人
     */
    @SerializedName("emergency_contact")
    var emergency_contact: String = ""

    /**
     * 用户紧急联系电话
     */
    @SerializedName("emergency_phone")
    var emergency_phone: String? = ""
    var province: String? = ""
    var city: String? = ""


    /**
     * 系统消息开关
     */
    @SerializedName("system_notification")
    var system_notification: Boolean = false

    /**
     * 车辆状态消息开关
     */
    @SerializedName("vehicle_notification")
    var vehicle_notification: Boolean = false



    /**
     * 绑车标识: "VEHICLEBINDED" 已绑车, "NOBIND" 未绑车
     */
    var vehicleBindFlag: String? = null
    /**
     * setUserCurrentType compares this with "REGISTERED"; any other value, including null, maps to
     * the non-registered code.
     */
    var userType: String? = null
    var partnerFlag: Boolean = false
    var baseServiceStatus: Boolean = false
    /**
     * The end times pass unchanged to MainActivity.setServiceStatus along with the status flags.
     */
    var baseServiceEndTime: Long = 0
    var parkServiceStatus: Boolean = false
    var parkServiceEndTime: Long = 0
    var sosStatus: Boolean = false
    @SerializedName("gender")
    var gender: String? = null

    /**
     * Never null: a null or empty nickname yields "", so callers can display it directly.
     */
    val userNickName: String
        get() = if (TextUtils.isEmpty(nickname)) "" else nickname!!

    /**
     * Unlike userNickName, this returns a fixed default name when nickname is null or empty.
     */
    fun transNickname(): String {
        return if (TextUtils.isEmpty(nickname))
            "神秘特工"
        else nickname.toString()
    }

    /**
     * Maps vehicleBindFlag to MainActivity.currentType: VEHICLEBINDED gives 274, NOBIND gives 273,
     * and null or anything else gives 275.
     */
    fun setUserCurrentType() {
        when (vehicleBindFlag) {
            "VEHICLEBINDED" -> {
                MainActivity.currentType = 274
            }
            "NOBIND" -> {
                MainActivity.currentType = 273
            }
            else -> {
                MainActivity.currentType = 275
            }
        }

        if ("REGISTERED" == userType) {
            MainActivity.userType = 277
        } else {
            MainActivity.userType = 276
        }

        MainActivity.isPartner = partnerFlag

        MainActivity.setServiceStatus(baseServiceStatus, parkServiceStatus, sosStatus, baseServiceEndTime, parkServiceEndTime)
    }

    /**
     * Only an exact "M" or "W" gives text; lowercase or other codes yield an empty string.
     */
    val sexyString: String
        get() = if (!TextUtils.isEmpty(gender)) {//性别为 M/W 时展示对应汉字,否则为 ""
            when {
                gender == "M" -> {
                    "男"
                }
                gender == "W" -> {
                    "女"
                }
                else -> {
                    ""
                }
            }
        } else {
            ""
        }

    @SerializedName("medalModelInfoList")
    var medalModelInfoList: List<MedalBean>? = null
}
