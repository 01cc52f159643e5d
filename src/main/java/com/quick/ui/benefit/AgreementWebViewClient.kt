package com.quick.ui.benefit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.i9i9.util.ToastUtils

import com.alipay.sdk.app.PayTask

import kotlinx.android.synthetic.main.activity_mxk_agreement.*

class AgreementWebViewClient(val activity: MxkAgreementActivity): WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if ( url.startsWith("scheme:") ||  url.startsWith("scheme:")) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            // Returning true keeps the WebView from loading the scheme url itself, even when no
            // app accepted the intent.
            return true
        }
        // This runs for every url not opened above. Its result comes back through
        // AgreementPayCallback; when it does not take the url, the checks below run.
        if (PayTask(activity).payInterceptorWithUrl(url, true, AgreementPayCallback(this, url, view))) {
            return true
        }
        if (url.startsWith("weixin://")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                activity.error("请先安装微信")
                return true
            }

            return true
        }
        // The default returns false, so the WebView loads the url in place.
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.progress.visibility = View.GONE
        super.onPageFinished(view, url)
        // Runs after the progress bar is hidden. Each finished load restarts the activity's
        // countdown, including redirects and back navigations after payment.
        activity.writeData()
    }
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        activity.progress.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)

    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // 证书校验失败时不继续加载
        handler?.cancel()
    }

    // Only a toast is added here; what the WebView shows for the failed page is left to the
    // default handling in super.
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        ToastUtils.showShort(activity, "加载失败")
        super.onReceivedError(view, errorCode, description, failingUrl)

    }


}
