/*
 * Receives the Alipay H5 pay interceptor's result for one page url, logs that url and the returned
 * url, and, when the url is non-empty, steps the WebView back on the activity's UI thread.
 */
package com.quick.ui.benefit

import android.text.TextUtils
import android.webkit.WebView

import cn.i9i9.util.LogUtil

import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.util.H5PayResultModel

internal class AgreementPayCallback(
        private val client: AgreementWebViewClient, private val url: String,private val view: WebView) :
        H5PayCallback {
    override fun onPayResult(result: H5PayResultModel?) {
        LogUtil.print("打印 url $url")
        LogUtil.print("打印 result.returnUrl " + result!!.returnUrl)
        if (!TextUtils.isEmpty(url)) {
            client.activity.runOnUiThread { view.goBack() }
        }
    }
}
