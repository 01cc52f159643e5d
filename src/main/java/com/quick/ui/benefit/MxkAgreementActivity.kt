/*
 * Shows a remote service agreement page in a WebView for an order and reports the user's choice to
 * the caller as an activity result. The agree button gives RESULT_OK, while reject, or back with
 * no WebView history left, gives RESULT_CANCELED. openAgreement starts the screen for result with
 * the order number as an extra, and onCreate reads it before setting up the WebView and loading
 * the page. AgreementWebViewClient calls writeData after each page load, which reveals both
 * buttons and keeps agree disabled through a short countdown. The countdown's Disposable is shared
 * by writeData and onDestroy.
 */
package com.quick.ui.benefit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.RxUtil

import com.quick.R
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity
import com.quick.utils.startCountDownTime
import com.fentavel.android.lib.utils.JLogUtil

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_mxk_agreement.*

class MxkAgreementActivity : IBaseActivity<BaseViewModel>(),BundleAction {

    private val url = "https://h5.vendor.example/mxkAgreementContent"
    private var smsDisposable: Disposable? = null
    // Set in onCreate from the launching extras, and empty when no order number was passed.
    lateinit var orderNo:String

    override fun getBundle(): Bundle? {
        return this.intent.extras
    }

    companion object{
        /**
         * The caller gets the choice in onActivityResult under REQUEST_CODE 31, and the order
         * number travels under TAG_ORDER_NO.
         */
        @JvmStatic
        fun openAgreement(activity: Activity,orderNo:String){
            val intent = Intent(activity, MxkAgreementActivity::class.java)
            intent.putExtra(TAG_ORDER_NO,orderNo)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
        const val TAG_ORDER_NO ="MxkAgreementActivity_orderNo"
        const val REQUEST_CODE = 31
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mxk_agreement)
        // The empty-string fallback means the lateinit field is always initialised before any
        // later use.
        orderNo = getString(TAG_ORDER_NO) ?: ""
        JLogUtil.d("openWebView with URL:[$url]")
        mToolbar?.setTitle("服务协议")
        // initWebView runs before loadPage, so the settings, JS bridge and clients apply to the
        // first load.
        initWebView()
        loadPage()
        bindUi(RxUtil.click(btnReject)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        bindUi(RxUtil.click(btnAgree)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initWebView() {
        // A private app directory, used below as the geolocation database path.
        val dir = application.getDir("database", Context.MODE_PRIVATE)
        val databasePath = dir.path
        val webSettings = web.settings
        // Each load fetches the agreement from the network rather than from a cached copy.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true// 是否可访问Content Provider的资源，默认值 true
        webSettings.setDatabaseEnabled(true)// 支持数据库
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true // 启用js 中的viewport代码
        webSettings.loadWithOverviewMode = true // 页面适应缩放大小
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.loadsImagesAutomatically = true// 支持自动加载图片
        webSettings.javaScriptCanOpenWindowsAutomatically = true//允许自动打开HTML打开窗口
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.setGeolocationEnabled(true)//支持定位
        webSettings.builtInZoomControls = false//不使用内置缩放控件
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //交互混合模式
        }
        webSettings.setDatabaseEnabled(true)
        webSettings.setAppCacheEnabled(true)
        /* 设置定位的数据库路径 */
        webSettings.setGeolocationDatabasePath(databasePath)
        /* 启用地理定位 */
        webSettings.setGeolocationEnabled(true)
        /* 设置应用缓存最大空间(8M) */
        webSettings.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
        webSettings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        // Page JavaScript can call AndroidJs.h5Close() to finish the activity. No setResult is
        // called on this path, so the caller receives RESULT_CANCELED unless a result was set
        // earlier.
        web.addJavascriptInterface(object {
            @JavascriptInterface
            fun h5Close() {
                finish()
            }
        }, "AndroidJs")
        web.isHorizontalScrollBarEnabled = false
        web.setVerticalScrollbarOverlay(true)
        web.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Drives the progress bar that AgreementWebViewClient shows on page start and
                // hides on page finish.
                progress.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Grants geolocation to the requesting origin for this request only; retain is
                // false, so the grant is not remembered.
                callback!!.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
        // The client keeps this activity so it can reach its views and call writeData.
        web.webViewClient = AgreementWebViewClient(this)
    }

    // Called by AgreementWebViewClient on every page finish. Disposing the previous countdown
    // first keeps two timers from writing to the agree button at once. onNext labels the button
    // with second - 1, so second = 4 shows 3s, and it keeps agree disabled until onComplete
    // restores the label and enables it.
    internal fun writeData() {
        btnReject.visibility = View.VISIBLE
        btnAgree.visibility = View.VISIBLE
        smsDisposable?.dispose()
        smsDisposable = startCountDownTime(
                maxTime = 4,
                onNext = { _, _, second ->
                    btnAgree.text = "同意并继续（${second - 1}s）"
                    btnAgree.isEnabled = false
                },
                onComplete = {
                    btnAgree.text = "同意并继续"
                    btnAgree.isEnabled = true
                })
    }

    private fun loadPage() {
        web.loadUrl(url)
    }

    // Back first walks the WebView history. The screen is left with RESULT_CANCELED only once no
    // earlier page remains.
    override fun onBackPressed() {
        if (web.canGoBack()) {
            web.goBack()
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    private val density: Float
        get() {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            return dm.density
        }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch the views of a destroyed activity.
        smsDisposable?.dispose()
        smsDisposable = null
    }


    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

}
