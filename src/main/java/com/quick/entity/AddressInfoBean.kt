/*
 * Holds a nickname, contact phone and shipping address, each of which may be null.
 */
package com.quick.entity

import android.text.TextUtils

class AddressInfoBean(
    var nickname: String?, var contactPhone: String?, var shippingAddress: String?
) {
    /**
     * Returns true only when all three fields are null or empty, so one filled field makes it
     * false.
     */
    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(nickname) && TextUtils.isEmpty(contactPhone) && TextUtils.isEmpty(
            shippingAddress
        )
    }
}
