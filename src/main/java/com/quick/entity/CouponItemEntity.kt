/*
 * Holds one coupon and derives its display values from couponStatus and couponType: button text,
 * text color, two backgrounds, name, expiry text and amount. Only status "01" counts as usable.
 * Only usable coupons get type-based styling, with type "02" set apart. Every other status shares
 * one gray styling.
 */
package com.quick.entity

import android.text.TextUtils
import com.quick.R
import com.quick.utils.DateUtil

class CouponItemEntity {
    var id: String? = ""//	标识id	string
    var couponAmount: String = ""// 优惠券金额	string
    var validityStartTime: Long? = 0//优惠券有效期开始时间	bigint
    var validityEndTime: Long? = 0// 优惠券有效期结束时间	bigint
    var productId: String = ""// 具体商品id	string(uuid)
    var phone: String? = ""
    var couponName: String? = ""
    var endDate: String? = ""
    var couponType: String? = "00"// 优惠券类型 优惠券类型：  00：代金券 01：优惠券  02：续租券
    var couponStatus: String = "00"
    var isShow = false
    var couponVal = 0.0

    //优惠券状态：00-已使用；01-未使用；02-已过期
    val btnText: String get() {
        // Any status other than "00", "01" or "02" falls through to an empty string.
        when (couponStatus) {
            "00" -> return "已使用"
            "01" -> return "去使用"
            "02" -> return "已过期"
        }
        return ""
    }

    fun canUse(): Boolean {
        return couponStatus == "01"
    }

    val color: Int get() {
        // The hex literals are Long, so toInt() keeps their low 32 bits as ARGB; for example,
        // 0xffFFFFFF becomes -1.
        return if (couponStatus == "01") {
            if (couponType == "02") {
                0xff4A3E74
            } else {
                0xff744E3E
            }
        } else {
            0xffFFFFFF
        }.toInt()
    }

    /**
     * Uses the same choice rule as color: type only matters when status is "01", and a null type
     * takes the non-"02" branch.
     */
    val background1: Int get() {
        return if (couponStatus == "01") {
            if (couponType == "02") {
                R.mipmap.bg_coupon_purple_1
            } else {
                R.mipmap.bg_coupon_gold_1
            }
        } else {
            R.mipmap.bg_coupon_gray_1
        }
    }

    val background2: Int get() {
        return if (couponStatus == "01") {
            if (couponType == "02") {
                R.mipmap.bg_coupon_purple_2
            } else {
                R.mipmap.bg_coupon_gold_2
            }
        } else {
            R.mipmap.bg_coupon_gray_2
        }
    }

    /**
     * A null or empty couponName falls back to a fixed name chosen by type; an unknown or null
     * type gives "".
     */
    val name get() = if (!TextUtils.isEmpty(couponName)) couponName!! else when (couponType) {
        "00" -> "摩小凯代金券"
        "01" -> "摩小凯优惠券"
        "02" -> "摩小凯延长券"
        else -> ""
    }

    /**
     * A null or zero end time gives "" rather than a formatted epoch date.
     */
    fun getEndTimeStr() =
        if (validityEndTime == null || 0L == validityEndTime) ""
        else "${DateUtil.formatDate(validityEndTime!!, "yyyy-MM-dd")}到期"

    /**
     * For example, couponVal 5.0 gives "¥ 5.0" for type "00" and "5.0 天" for type "02".
     */
    fun transAmount() =
        if (isPriceAmount()) {
            "¥ $couponVal"
        } else {
            "$couponVal 天"
        }


    /**
     * 类型为“00”、“01”时按金额显示，否则按天数显示
     */
    fun isPriceAmount(): Boolean {
        // The inner return leaves the function directly, and a null type reaches the elvis and
        // yields false.
        return couponType?.let {
            return when (couponType) {
                "00", "01" -> true
                else -> false
            }
        } ?: false
    }

    fun getTips() = "不与其他优惠活动叠加使用\n仅限指定商品使用\n限收货手机号码为$phone"
}
