/*
 * Holds one entry of a service list response and derives display values from its raw fields: car
 * labels, a tips text, a price string, a payment deadline and a status icon. Each derived getter
 * recomputes on every read, so changes to the var fields show up on the next read. getCarNickName
 * feeds tips, and isBasic gates payAmountStr. Status codes are two-digit strings compared
 * literally.
 */
package com.quick.entity

import android.text.TextUtils
import com.quick.R

/**
 * <p>
 * 我的服务列表
 * </p>
 */
class MineServiceListResp(
    var serviceId: String,
    var orderNo: String,
    var payAmount: String? = null,
    var nickName: String?,
    var serviceName: String? = null,
    var vehicleId: String? = null,
    var vehicleBrandId: String? = null,
    var vehicleBrandName: String? = null,
    var vehicleModelId: String? = null,
    var vehicleModelName: String? = null,
    var licenseNumber: String? = null,
    var endTime: String? = null,
    var billTime: String? = null,
    var billTimestamp: Long?,
    var endTimestamp: Long?,
    var orderTimestamp: Long?,
    var vin: String? = null,
    var serviceStatus: String,
    var serviceCode: String,
    var agreementFlag: Int?,


    ) {



    /**
     * Never null: a null serviceName becomes an empty string.
     */
    val name: String get() {
        return "${serviceName ?: ""}"
    }

    /**
     * Returns "无" when vehicleId is null or empty. Otherwise it uses nickName, or the placeholder
     * when nickName is blank, and adds the plate in parentheses; for example, nickName null and
     * licenseNumber "A1" give "神秘车型(A1)".
     */
    fun getCarName(): String {
        if (vehicleId.isNullOrEmpty()) {
            return "无"
        }
        var mCarNameBulider = StringBuilder("")
        if (!nickName.isNullOrEmpty()) {
            mCarNameBulider.append(nickName)
        }
        // The builder is empty only when nickName was null or empty, so the placeholder is added
        // only then.
        if (mCarNameBulider.toString().isNullOrEmpty()) {
            mCarNameBulider.append("神秘车型")
        }
        if (!licenseNumber.isNullOrEmpty()) {
            mCarNameBulider.append("(${licenseNumber})")
        }
        return mCarNameBulider.toString()
    }

    /**
     * Same as getCarName but without the plate.
     */
    fun getCarNickName(): String {
        if (vehicleId.isNullOrEmpty()) {
            return "无"
        }
        var mCarNameBulider = StringBuilder("")
        if (!nickName.isNullOrEmpty()) {
            mCarNameBulider.append(nickName)
        }
        if (mCarNameBulider.toString().isNullOrEmpty()) {
            mCarNameBulider.append("神秘车型")
        }
        return mCarNameBulider.toString()
    }

    val tips: String get() {
        var mTipsBulider = StringBuilder("")
        // A nickname over 10 characters keeps its first 10 and gains "…". With no vehicle the
        // label reads "无".
        if (getCarNickName().length > 10) {
            mTipsBulider.append("车辆：" + getCarNickName().substring(0, 10) + "…")
        } else {
            mTipsBulider.append("车辆：" + getCarNickName())
        }
        // A newline is always added, so any expiry text goes on a second line.
        if (!licenseNumber.isNullOrEmpty()) {
            mTipsBulider.append("(${licenseNumber})\n")
        } else {
            mTipsBulider.append("\n")
        }
        // The expiry is shown only for statuses 03, 04 and 09, and only when endTime is non-empty.
        if (!endTime.isNullOrEmpty() && (serviceStatus == "03" || serviceStatus == "04" || serviceStatus == "09")) {
            mTipsBulider.append("有效期至${endTime ?: ""}")
        }

        return mTipsBulider.toString()
    }

    //支付金额
    val payAmountStr: String get() {
        // Empty for the base service, and otherwise shown only while the status is 00 or 02.
        if (!isBasic && !payAmount.isNullOrEmpty() && (serviceStatus == "00" || serviceStatus == "02")) {
            return "￥${payAmount}"
        }
        return ""
    }


    //服务组件倒计时
    val payEndTime: Long get() {
        // The deadline is the order time plus 1800*1000, which is 30 minutes if the value is in
        // milliseconds; for example, 1_000_000 gives 2_800_000. A null or zero value returns 0.
        if (null != orderTimestamp && 0L != orderTimestamp) {
            return orderTimestamp!! + (1800 * 1000)
        }
        return 0L
    }

    val isBasic: Boolean get() {
        return "base" == serviceCode
    }

    fun isConsentAgreement(): Boolean {
        // True when the flag is null or 1, and false for any other value.
        return (null != agreementFlag && 1 == agreementFlag) || null == agreementFlag
    }

    //服务状态对应的图标
    val statusImg: Int get() {
        // Some codes share an icon (08, 09 and 13; 07 and 16), and any unknown code returns 0,
        // which is not a drawable id.
        return when (serviceStatus) {
            "00" -> R.drawable.ic_park_wait_pay
            "01" -> R.drawable.ic_order_cancel
            "02" -> R.drawable.ic_basic_wait_work
            "03" -> R.drawable.ic_basic_in_work
            "04" -> R.drawable.ic_basic_no_work
            "05" -> R.drawable.ic_basic_refund
            "06" -> R.drawable.ic_park_service_stop
            "07" -> R.drawable.ic_park_wait_add_info
            "08", "09" -> R.drawable.ic_basic_in_refund
            "10" -> R.drawable.ic_basic_wait_bind

            "11" ->R.drawable.ic_park_in_claim
            "12" ->R.drawable.ic_claim_done


            "13" -> R.drawable.ic_basic_in_refund

            "14" -> R.drawable.ic_wait_send
            "15" -> R.drawable.ic_order_sent
            "16" -> R.drawable.ic_park_wait_add_info
            else -> 0
        }
    }


}
