/*
 * Gives web-based screens one shared WebView setup. initWebView enables JavaScript, storage and
 * geolocation, registers a bridge object under the name AndroidJs and installs the chrome and view
 * clients. Through the bridge, page script can close the host screen, route to native screens with
 * ARouter, show dialogs or post EventBus events. The first page that starts loading fixes
 * startHost, and location prompts, full-web openings and the token write after each page finishes
 * are all gated on a page's host matching it. initWebView has to run before the first URL is
 * loaded so that the clients see that first onPageStarted.
 */
package com.quick.ui.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.support.v7.app.AppCompatActivity

import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.LogUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.App
import com.quick.event.GetTokenEvent
import com.quick.event.RefreshMallOrderEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.utils.dialog.ShareInviteDialog
import com.quick.utils.dialog.dialPhone
import com.quick.utils.storage.PreferencesUtil
import com.fentavel.android.lib.utils.JLogUtil

import org.greenrobot.eventbus.EventBus

/**
 * The WebView is passed in by the subclass, and the layout it inflates is expected to contain a
 * ProgressBar with id progress; the clients look it up on each callback, skip it through ?. when
 * it is absent, but need getView() to be non-null while they run.
 */
open class BaseWebFragment<Q : BaseViewModel> : LazyLoadBaseFragment<Q>() {
    /** The page's close and jump calls end the screen that hosts this fragment. */
    fun finish() {
        baseActivity.finish()
    }

    /**
     * Settings are written straight onto the WebView's settings object; nothing here is undone
     * later, so every page this WebView loads, on any host, runs with them.
     */
    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    fun initWebView(mWebView: WebView) {

        // Private app directory named database, created by getDir when missing, and used below as
        // the geolocation permission store.
        val dir = baseActivity.application.getDir("database", Context.MODE_PRIVATE).path
        // LOAD_NO_CACHE sends every load to the network, even though the app cache is still
        // switched on and sized further down.
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.allowContentAccess = true
        mWebView.settings.databaseEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.setAppCacheEnabled(true)
        mWebView.settings.savePassword = false
        mWebView.settings.saveFormData = false
        mWebView.settings.useWideViewPort = true
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.setSupportMultipleWindows(true)
        mWebView.settings.defaultTextEncodingName = "UTF-8"
        mWebView.settings.loadsImagesAutomatically = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        // File URLs may not reach other file or universal origins, while plain file access and
        // content access stay on.
        mWebView.settings.allowUniversalAccessFromFileURLs = false
        mWebView.settings.allowFileAccess = true
        mWebView.settings.allowFileAccessFromFileURLs = false
        mWebView.settings.setGeolocationEnabled(true)
        mWebView.settings.builtInZoomControls = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.settings.mixedContentMode = 0
        }
        // Repeats the database, app cache and geolocation switches set above with the same values,
        // so removing one copy alone changes nothing.
        mWebView.settings.databaseEnabled = true
        mWebView.settings.setAppCacheEnabled(true)
        mWebView.settings.setGeolocationDatabasePath(dir)
        mWebView.settings.setGeolocationEnabled(true)
        // 8L * 1024 * 1024 = 8,388,608 bytes; the L suffix keeps the product a Long, which the
        // setter takes.
        mWebView.settings.setAppCacheMaxSize(8L * 1024 * 1024)
        mWebView.settings.setAppCachePath(baseActivity.application.cacheDir.absolutePath)

        // Page script reaches each method below as AndroidJs.name(...); WebView invokes
        // JavascriptInterface methods on its own thread, not on the main thread.
        mWebView.addJavascriptInterface(object : Object() {


            @JavascriptInterface
            fun h5Close() {
                finish()
            }

            @JavascriptInterface
            fun jumpBindCar() {
                // Most jump methods share a pattern: navigate with the right-in/left-out
                // transition, then finish the host so the web screen is gone when the target
                // returns. This one also passes fromGarage and nbtask as true to the target.
                ARouter.getInstance().build("/route/car/add_car")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withBoolean("fromGarage", true)
                    .withBoolean("nbtask", true)
                    .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun jumpUserProfile() {
                ARouter.getInstance().build("/route/user/personInfo")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withBoolean("nbtask", true)
                    .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun jumpHomepage() {
                ARouter.getInstance().build("/route/main/main")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun h5Share() {
                // The base URL comes from the preferences key save_key_h5_url, falling back to the
                // given default; the elvis turns a null return into an empty base.
                val mH5Url = PreferencesUtil.getString(baseActivity, "save_key_h5_url", "https://h5.shop.example")
                // Example: base B and user id 42 give B/payParkinge?isShare=true&inviterId=42;
                // with no user info, string concatenation writes inviterId=null.
                val shaUrl = (mH5Url ?: "") + "/payParkinge?isShare=true&inviterId=" + SDataProvider.getUserInfo()?.id


                // No action is attached to the dialog's click callback here.
                ShareInviteDialog.show(baseActivity, R.style.myDialog, shaUrl, object : ShareInviteDialog.OnClickListener {
                    override fun onClick() {

                    }

                })
            }

            @JavascriptInterface
            fun h5ViewOrder(orderNo: String) {

                // The order number goes to the detail route under KEY_CODE.
                ARouter.getInstance().build("/route/benefit/order_detail")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", orderNo)
                    .navigation(baseActivity)
                finish()

            }

            @JavascriptInterface
            fun h5ParkingOrder(serviceId: String) {
                // Sends serviceId as KEY_ID together with the fixed KEY_TYPE park.
                ARouter.getInstance().build("/route/benefit/service_detail")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_ID", serviceId)
                    .withString("KEY_TYPE", "park")
                    .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun h5ClipCoupons() {
                ARouter.getInstance().build("/route/benefit/mine_coupon")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun h5SignOut() {
                // Logs the user out first, then shows a non-cancelable notice saying the login
                // timed out, so OK is the only way on. The cast requires the host to be an
                // AppCompatActivity; any other host throws ClassCastException.
                App.userLogout()
                MessageDialog.show(baseActivity as AppCompatActivity, "提示", "登录超时，请重新登录！", "确定")
                    .setCancelable(false)
                    .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                            // OK dismisses the dialog and then opens the login flow through
                            // ErrorDelegate.login.
                            baseDialog!!.doDismiss()
                            ErrorDelegate.login(baseActivity)
                            return false;
                        }
                    })

            }


            @JavascriptInterface
            fun h5ReviewOrder() {
                // KEY_CODE 2 is sent to the mine_order route; h5StartMineOrderList opens the same
                // route with 1 and, unlike this method, leaves the web screen open.
                ARouter.getInstance().build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", "2")
                    .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun h5Information(serviceId: String) {

                ARouter.getInstance().build("/route/benefit/supplement_info")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_ID", serviceId)
                        .navigation(baseActivity)
                finish()
            }

            @JavascriptInterface
            fun h5CellPhone(phone: String) {
                // Shows the confirmation dialog built by dialPhone with cancel and dial buttons;
                // the web screen stays open.
                dialPhone(baseActivity, phone, "取消", "拨打").show()

            }

            @JavascriptInterface
            fun h5StartMineOrderList() {
                ARouter.getInstance().build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", "1")
                    .navigation(baseActivity)
            }

            /**
             * 打开订单详情
             * @param orderId
             * @param productType
             */

            @JavascriptInterface
            fun h5StartMallOrderDetail(orderId: String,productType:String) {
                // Only the exact string PHYSICAL_GOODS selects the physical goods route; any other
                // value, empty included, goes to the mall order detail. Both pass the id as
                // KEY_CODE with KEY_BOOLEAN true and keep this screen open.
                if(productType == "PHYSICAL_GOODS"){
                    ARouter.getInstance()
                        .build("/route/order/physical_goods_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", orderId)
                        .withBoolean("KEY_BOOLEAN", true)
                        .navigation(baseActivity)
                }else{
                    ARouter.getInstance()
                        .build("/route/order/mall_order_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", orderId)
                        .withBoolean("KEY_BOOLEAN", true)
                        .navigation(baseActivity)
                }

            }

            @JavascriptInterface
            fun refreshMallOrderStatus(orderId: String) {
                // Posts to the default EventBus for whatever subscribes to RefreshMallOrderEvent;
                // this fragment does not handle it itself.
                EventBus.getDefault().post(RefreshMallOrderEvent(orderId))
            }

            @JavascriptInterface
            fun jumpOutBrowser(url: String){
                // Lets the system pick an app for the URL; when none can, the exception is printed
                // and the page gets no signal back.
                val uri = Uri.parse(url)
                val it = Intent(Intent.ACTION_VIEW,uri)
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            @JavascriptInterface
            fun openFullWeb(url: String){
                // Lower-casing lets HTTP or Https through as well; a URL with no scheme gives null
                // and is rejected, like any scheme other than http or https.
                val scheme = Uri.parse(url).scheme?.toLowerCase()
                if (scheme != "https" && scheme != "http") {
                    return
                }

                // Only pages of the host first loaded get the token.
                val fullUrl = if (Uri.parse(url).host == startHost) url + "?type=bearer&token=" + UserCache.access_token else url
                // Before any page has started, startHost is null and an http(s) host never equals
                // it, so no token is added. requireActivity throws if the fragment is detached.
                MallWebViewActivity.jumpToWeb(requireActivity(),fullUrl)
            }

            @JavascriptInterface
            fun h5GetToken() {
                // Only posts a GetTokenEvent; a subscriber such as MallWebViewActivity.onEvent
                // decides how the token reaches a page.
                JLogUtil.d( "h5GetToken called")
                EventBus.getDefault().post(GetTokenEvent())

            }


        }, "AndroidJs")
        /*滚动条*/
        mWebView.setHorizontalScrollBarEnabled(false)//水平不显示
        mWebView.setVerticalScrollbarOverlay(true) //垂直覆盖
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)//滚动条在WebView的右侧,覆盖在内容上
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100, and the bar is looked up again on every call
                // rather than cached.
                getView()!!.findViewById<ProgressBar>(R.id.progress)?.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
            ) {
                // A null callback is rejected with an explicit NullPointerException before any
                // grant is attempted.
                if (callback == null) {
                    throw NullPointerException()
                }
                // Only pages of the host first loaded get the location.
                callback.invoke(origin, Uri.parse(origin ?: "").host == startHost, false)
                // The false third argument means the grant is not retained, so every new prompt is
                // decided again against startHost.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }




        /*重定向,跳转到其他页面*/mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }

                // payInterceptorWithUrl returns true when the SDK takes the URL over as an H5
                // payment; its callback arrives later from the SDK, so goBack is posted to the UI
                // thread.
                val isIntercepted = PayTask(baseActivity).payInterceptorWithUrl(url, true, object : H5PayCallback {
                    override fun onPayResult(returnUrl: H5PayResultModel?) {
                        LogUtil.print("打印 url $url")
                        LogUtil.print("打印 result.returnUrl ${returnUrl!!.returnUrl}")
                        // This tests the intercepted url captured from the outer call, not the
                        // result's returnUrl, so any non-empty intercepted url leads to goBack.
                        if (!TextUtils.isEmpty(url)) {
                            baseActivity.runOnUiThread { view.goBack() }
                        }
                    }
                })
                if (isIntercepted) {
                    return true
                }

                // 打开微信客户端
                if (url.startsWith("weixin://")) {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // When no app can open the link, the fragment's error helper asks the user
                        // to install it; the URL still counts as handled.
                        this@BaseWebFragment.error("请先安装微信")
                    }
                    return true
                }

                // URLs not claimed above are left to the base client, which lets the WebView load
                // them itself.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                getView()!!.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                super.onPageFinished(view, url)
                // Only pages whose host equals startHost get the token written; because this runs
                // on every finish, each reload or same-host navigation writes it again.
                if (Uri.parse(url).host == startHost) writeData(mWebView)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Only the first started page sets startHost, and later navigation to another host
                // never moves it. A URL with no host leaves it null, so the next start tries
                // again.
                if (startHost == null) startHost = Uri.parse(url).host
                getView()!!.findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(
                    webView: WebView?,
                    sslErrorHandler: SslErrorHandler?,
                    sslError: SslError?
            ) {
                // Every SSL error cancels the load; no path here proceeds past a certificate
                // problem.
                sslErrorHandler?.cancel()
            }

            override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
            ) {
                // Shows a short toast for each error reported through this four-argument overload,
                // then lets the default handling run.
                ToastUtils.showShort(baseActivity, "加载失败")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }


    /** The host of the first page loaded; only its pages get the token. */
    private var startHost: String? = null

    /**
     * Stores the access token in the page's sessionStorage under appToken by splicing it between
     * single quotes in a script. From API 19 this goes through evaluateJavascript, before that
     * through a javascript: URL. Exceptions are printed and swallowed, so a failed write never
     * breaks page loading.
     */
    fun writeData(mWebView: WebView) {

        try {
            val JS_sessionToken = UserCache.access_token
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(
                        "window.sessionStorage.setItem('appToken','$JS_sessionToken');",
                        null
                )
            } else {
                mWebView.loadUrl("javascript:sessionStorage.setItem('appToken','$JS_sessionToken');")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
