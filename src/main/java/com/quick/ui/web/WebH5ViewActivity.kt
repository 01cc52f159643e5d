/*
 * Shows either a web page or an HTML snippet, both passed in intent extras, inside a WebView, with
 * an optional toolbar title and share button. The static jumpToWeb helpers write the extras.
 * onCreate then reads them in getData, configures the WebView in initWebView and loads the content
 * in loadPage, so getData must run before the other two. Pages call back into native code through
 * three JavaScript bridges. Bridge calls that touch the WebView or the share button post EventBus
 * events, and the matching @Subscribe handlers apply them on the main thread.
 */
package com.quick.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.entity.BannerJumpType
import com.quick.event.GetTokenEvent
import com.quick.event.ShareVisibleEvent
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.utils.dialog.ShareActDialog
import com.fentavel.android.lib.utils.JLogUtil

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * web activity 承载f广告页面
 */
class WebH5ViewActivity : IBaseActivity<BaseViewModel>() {

    /**
     * Intent extra keys shared by the jumpToWeb helpers and getData; TAG itself is the key for the
     * content type.
     */
    companion object {
        const val TAG = "WebH5ViewActivity"
        const val TAG_DATA = TAG + "_data"
        const val TAG_SHARE = "share_btn_visible"
        const val TAG_SHARE_URL = "share_url"
        const val TAG_TOOLBAR_VISIBLE = "toolbar_visible"
        const val TAG_TITLE = TAG + "_title"

        /*
        type data title
         */
        @JvmStatic
        fun jumpToWeb(activity: Activity, type: String = "URL", data: String?,
                      title: String?) {
            // Only this overload sets a title extra; share extras are absent, so getData falls
            // back to a hidden share button and a visible toolbar.
            val intent = Intent(activity, WebH5ViewActivity::class.java)
            intent.putExtra(TAG, type)
            intent.putExtra(TAG_DATA, data ?: "")
            intent.putExtra(TAG_TITLE, title ?: "")
            activity.startActivity(intent)
        }

        @JvmStatic
        fun jumpToWeb(activity: Activity, type: String = "URL", data: String?) {
            // No title extra is written, so getStringExtra yields null for toolbarTitle and only
            // onReceivedTitle can set the toolbar text.
            val intent = Intent(activity, WebH5ViewActivity::class.java)
            intent.putExtra(TAG, type)
            intent.putExtra(TAG_DATA, data ?: "")
            activity.startActivity(intent)
        }

        /*
        type data shareUrl shareVisible
         */
        @JvmStatic
        fun jumpToWeb(activity: Context, type: String = "URL", data: String?,
                      shareUrl: String?, shareVisible: Boolean) {
            // Only this overload writes the toolbar extra, always as false, so screens opened
            // through it have no app bar; it also carries the URL handed to the share dialog.
            val intent = Intent(activity, WebH5ViewActivity::class.java)
            intent.putExtra(TAG, type)
            intent.putExtra(TAG_DATA, data ?: "")
            intent.putExtra(TAG_SHARE, shareVisible)
            intent.putExtra(TAG_SHARE_URL, shareUrl ?: "")
            intent.putExtra(TAG_TOOLBAR_VISIBLE, false)
            activity.startActivity(intent)
        }
    }

    /**
     * Placeholder values that getData overwrites from the intent before any other method reads
     * them.
     */
    private var shareVisible = false
    private var type = "URL"
    private var data = ""
    private var toolbarTitle: String? = ""
    private var shareUrl: String? = ""
    private var toolbarVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        EventBus.getDefault().register(this)
        getData()
        JLogUtil.d("openWebView with URL:[$data]")
        // An explicit title wins; onReceivedTitle only fills the toolbar while toolbarTitle is
        // still empty.
        if (!TextUtils.isEmpty(toolbarTitle)) mToolbar?.title = toolbarTitle
        initWebView()
        loadPage()
    }

    private fun getData() {
        type = intent.getStringExtra(TAG)
        data = intent.getStringExtra(TAG_DATA)
        toolbarTitle = intent.getStringExtra(TAG_TITLE)
        shareVisible = intent.getBooleanExtra(TAG_SHARE, false)
        shareUrl = intent.getStringExtra(TAG_SHARE_URL)
        toolbarVisible = intent.getBooleanExtra(TAG_TOOLBAR_VISIBLE, true)
        findViewById<AppBarLayout>(R.id.appbar).visibility = if (toolbarVisible) View.VISIBLE else View.GONE
        // finish() only schedules closing, so the rest of getData and onCreate still run after the
        // toast.
        if (type.isEmpty() || data.isEmpty()) {
            ToastUtils.showShort(this, "页面数据")
            finish()
        }
        // A click opens the share dialog with the shareUrl read above; the dialog listener does
        // nothing.
        bindUi(RxUtil.click(findViewById<LinearLayout>(R.id.btnShare)), Consumer {
            ShareActDialog.show(this, R.style.myDialog, shareUrl, ShareActDialog.OnClickListener { })
        })
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.web)
        val webSetting = webView.settings
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.javaScriptEnabled = true// 允许使用js

        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        // 在JavaScript中执行window.open无效，添加此行代码有效
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        // File URLs may be loaded, but scripts on file pages may not read other files or reach
        // other origins.
        webSetting.allowUniversalAccessFromFileURLs = false
        webSetting.allowFileAccess = true
        webSetting.allowFileAccessFromFileURLs = false
        // 启用缓存
        webSetting.setAppCacheEnabled(true)
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        // 启用DomStorage
        webSetting.domStorageEnabled = true
        // 设置UseWideViewPort和loadWithOverviewMode更好支持viewport，有需要可以使用
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        // 支持地理位置
        webSetting.setGeolocationEnabled(true);
        //是否使用内置的缩放机制
        webSetting.builtInZoomControls = false
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (BannerJumpType.isTypeH5(type)) {
            // Inline HTML is zoomed by screen density, e.g. density 2.0 gives textZoom 200,
            // meaning 200 percent text size.
            webSetting.textZoom = (100 * getDensity()).toInt()
        }

        //添加方法,Js映射名称为androidShareVisible
        webView.addJavascriptInterface(AndroidJs(), "androidShareVisible")

        //添加方法,Js映射名称为AndroidJs
        webView.addJavascriptInterface(object {

            // Methods of this object are reachable from page script as AndroidJs.name(); bridge
            // calls arrive on the WebView's bridge thread, not the main thread.
            @android.webkit.JavascriptInterface
            fun h5Close() {
                finish()
            }

            @android.webkit.JavascriptInterface
            fun jumpBindCar() {
                // Opens the add-car route with fromGarage set to true.
                ARouter.getInstance()
                        .build("/route/car/add_car")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withBoolean("fromGarage", true)
                        .navigation(this@WebH5ViewActivity)
            }

            @android.webkit.JavascriptInterface
            fun jumpUserProfile() {
                ARouter.getInstance()
                        .build("/route/user/profile_center")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(this@WebH5ViewActivity)
            }

            @android.webkit.JavascriptInterface
            fun jumpHomepage() {
                ARouter.getInstance()
                        .build("/route/main/main")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(this@WebH5ViewActivity)
            }
        }, "AndroidJs")
        //添加方法,Js映射名称为AndroidTokenJs
        webView.addJavascriptInterface(object {

            // Same effect as AndroidJs.h5Close, exposed under the AndroidTokenJs name.
            @android.webkit.JavascriptInterface
            fun h5Close() {
                finish()
            }

            @android.webkit.JavascriptInterface
            fun jumpOutBrowser(url: String) {
                // Any string from the page is handed to the system VIEW action; if no app can
                // handle it the exception is only logged and the page gets no result.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            @android.webkit.JavascriptInterface
            fun h5MallHomePage() {
                // The current access token is appended to the mall URL and the page is opened
                // through WebViewActivity.jumpToWeb.
                val url = "https://h5.shop.example/mall/#/?type=bearer&token=" + UserCache.access_token
                WebViewActivity.jumpToWeb(this@WebH5ViewActivity, url, true)

            }

            @android.webkit.JavascriptInterface
            fun h5GetToken() {
                // The token is not returned to the caller; the event is handled by
                // onEvent(GetTokenEvent) on the main thread, which pushes it into the page.
                EventBus.getDefault().post(GetTokenEvent())
            }
        }, "AndroidTokenJs")
        // 不展示横向滑动条
        webView.isHorizontalScrollBarEnabled = false

        // 纵向滑动条覆盖在内容上
        webView.setVerticalScrollbarOverlay(true)

        // 滚动条在WebView外侧覆盖显示
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY


        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView, s: String) {
                super.onReceivedTitle(webView, s)
                // Here title is the activity's own title property, while s is the page title; a
                // page title longer than 10 characters, e.g. 14 characters, is cut to its first 10
                // plus "...", and only when no explicit title was passed.
                if (!TextUtils.isEmpty(title)
                        && !title.contains("html")
                        && !title.contains("/")
                        && !title.contains("?")
                        && s.length > 10
                        && TextUtils.isEmpty(toolbarTitle)) {
                    mToolbar?.title = s.substring(0, 10) + "..."
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val progressBar = findViewById<ProgressBar>(R.id.progress)
                // newProgress runs from 0 to 100 and drives the bar shown in onPageStarted.
                progressBar.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Only pages of the host the screen opened get the location.
                callback?.invoke(origin, Uri.parse(origin ?: "").host == Uri.parse(data).host, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

        }
        //控制页面跳转，自定义协议的url交给外部应用打开
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true keeps the WebView from loading the URL itself; every other URL
                // loads in this WebView.
                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    //网页中存在跳转外部应用的url，该url的一般格式都是自定义的协议，和协商好即可
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: android.content.ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                //当url改变的时候回调该方法，如果需要继续加载该url则返回false，否则返回true
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Hidden when a page finishes and shown again by onPageStarted for the next one.
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                // 证书校验失败时不继续加载
                sslErrorHandler?.cancel()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Shows a short toast for each error this callback reports, then defers to the
                // default handling.
                ToastUtils.showShort(this@WebH5ViewActivity, "加载失败")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTokenEvent?) {
        // The token is inlined as a single-quoted JavaScript string; the page must define a global
        // h5JsMethod function to receive it.
        val str = "javascript:h5JsMethod('${UserCache.access_token}')"
        // Only pages of the host the screen opened get the token.
        if (Uri.parse(findViewById<WebView>(R.id.web).url ?: "").host != Uri.parse(data).host) return
        // Whatever h5JsMethod returns is only logged.
        findViewById<WebView>(R.id.web).evaluateJavascript(str, ValueCallback { returnValue -> JLogUtil.d("javascript:h5JsMethod!!!!!!!!!: $returnValue") })
    }

    /**
     * Registered under the name androidShareVisible, not AndroidJs; h5GetToken here posts the same
     * event as the AndroidTokenJs version.
     */
    private inner class AndroidJs {
        @android.webkit.JavascriptInterface
        fun h5MallHomePage() {
            val url = "https://h5.shop.example/mall/#/?type=bearer&token=" + UserCache.access_token
            WebViewActivity.jumpToWeb(this@WebH5ViewActivity, url, true)

        }

        @android.webkit.JavascriptInterface
        fun h5ShareActive(shareUrl: String, shareVisible: String) {
            // Only the exact string "true" shows the button, so "TRUE" or "1" hide it;
            // onEvent(ShareVisibleEvent) applies the change on the main thread.
            EventBus.getDefault().post(
                    ShareVisibleEvent(
                            if (TextUtils.equals(shareVisible, "true")) {
                                true
                            } else {
                                false
                            }))
        }

        @android.webkit.JavascriptInterface
        fun h5GetToken() {
            EventBus.getDefault().post(GetTokenEvent())
        }
    }

    private fun loadPage() {
        // URL types are navigated to; for H5 types, data is the HTML markup itself, loaded with no
        // base URL; any other type loads nothing.
        if (BannerJumpType.isTypeUrl(type)) {
            findViewById<WebView>(R.id.web).loadUrl(data)
        } else if (BannerJumpType.isTypeH5(type)) {
            findViewById<WebView>(R.id.web).loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        }
    }

    private fun getDensity(): Float {
        // Reads the current display density, e.g. 3.0 on a screen with three pixels per
        // density-independent pixel.
        val dm = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(dm)
        return dm.density
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEvent(event: ShareVisibleEvent?) {
        event?.let {
            // GONE rather than INVISIBLE, so a hidden button takes no layout space.
            findViewById<LinearLayout>(R.id.btnShare).visibility = if (event.isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
