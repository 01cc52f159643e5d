/*
 * Service-detail model: status "10" marks a service waiting to bind a car, orderTimestamp gives a
 * 30-minute payment deadline as in the order model, and carinfo supplies the display name and VIN,
 * both empty when carinfo is null.
 */
package com.quick.entity

import android.text.TextUtils

class MineServiceDetailResp(
        var serviceId: String,
        var orderNo: String,
        var status: String?,
        var orderTime: String?,
        var payAmount: String?,
        var orderTimestamp: Long?,
        var endTime: String?,
        var billTime: String?,
        var billTimestamp: Long?,
        var deviceBindFlag: String?,
        var refundButtonFlag: String?,
        var carinfo: ServiceCarInfoEntity?
) {
    val isWaitBindCar: Boolean get() {
        return "10" == status
    }

    val payEndTime: Long get() {
        return if (orderTimestamp == null || orderTimestamp == 0L) {
            0
        } else {
            orderTimestamp!! + (30 * 60 * 1000)
        }
    }

    /**
     * The name is the nickname, or "神秘车型" when the nickname is null or empty, followed by the
     * licenseNumber in parentheses when present, so a null nickname and plate "A1" give
     * "神秘车型(A1)".
     */
    val carName: String get() {
        if (carinfo == null) return ""
        val tags = ""
        val sb = StringBuilder(tags)
        if (!TextUtils.isEmpty(carinfo!!.nickname ?: tags)) {
            sb.append(carinfo!!.nickname ?: tags)
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append("神秘车型")
        }
        if (!TextUtils.isEmpty(carinfo!!.licenseNumber ?: tags)) {
            sb.append("(").append(carinfo!!.licenseNumber ?: tags).append(")")
        }

        return sb.toString()
    }

    val vin: String get() {
        return carinfo?.vin ?: ""
    }
}
