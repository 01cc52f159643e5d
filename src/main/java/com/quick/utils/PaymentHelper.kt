/*
 * Builds payment page URLs that carry the cached access token, and opens them in in-app web views:
 * mall orders go to MallWebViewActivity and service orders go to WebViewActivity.
 */
package com.quick.utils

import android.app.Activity
import com.quick.repository.UserCache
import com.quick.ui.web.MallWebViewActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil

object PaymentHelper {
    fun mallPayment(ctx: Activity, orderId: String?, price: Double) {
        val url =
            "https://h5.shop.example/mall/#/appMallPay?type=bearer&token=${UserCache.access_token}&orderid=${orderId}&price=${price}"

        MallWebViewActivity.jumpToWeb(ctx, url, true)
    }

    fun servicePayment(ctx: Activity, orderNo: String, payNum: String, serviceId: String) {
        // The base host comes from preferences under save_key_h5_url, falling back to the built-in
        // host when nothing is stored.
        val url = PreferencesUtil.getString(
            ctx, "save_key_h5_url", "https://h5.shop.example"
        ) + "/appCashier?payNum=$payNum&orderNo=$orderNo&serviceId=$serviceId" +
                "&type=bearer&token=${UserCache.access_token}"

        WebViewActivity.jumpToWeb(ctx, url )
    }
}
