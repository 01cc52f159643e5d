package com.quick.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.LogUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.App
import com.quick.event.GetTokenEvent
import com.quick.event.RefreshMallOrderEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.BundleAction
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.utils.FileUtils
import com.quick.utils.dialog.ShareInviteDialog
import com.quick.utils.dialog.dialPhone
import com.quick.utils.storage.PreferencesUtil
import com.yuyh.library.imgsel.ISNav
import com.yuyh.library.imgsel.config.ISCameraConfig
import com.yuyh.library.imgsel.config.ISListConfig
import com.fentavel.android.lib.utils.JLogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : IBaseActivity<BaseViewModel>(), BundleAction {
    /**
     * Built on the first camera request by initCameraCfg and reused for every later request.
     */
    private var cameraConfig: ISCameraConfig? = null
    /**
     * Built on the first gallery request by initConfig and then reused, so the maxNum passed on
     * that first call stays in effect for later picks.
     */
    private var config: ISListConfig? = null

    companion object {
        const val TAG_DATA = "WebViewActivity_data"
        const val TAG_STATUS_BAR_IS_BLACK = "WebViewActivity_status_bar_is_black"
        /**
         * Request codes that onActivityResult uses to tell a camera result (a single path) from a
         * gallery result (a list of paths).
         */
        private const val REQUEST_CAMERA_CODE = 0x00
        private const val REQUEST_LIST_CODE = 0x01

        @JvmStatic
        fun jumpToWeb(activity: Activity, data: String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TAG_DATA, data)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun jumpToWeb(activity: Activity, data: String, statusBarIsBlack: Boolean) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(TAG_DATA, data)
            intent.putExtra(TAG_STATUS_BAR_IS_BLACK, statusBarIsBlack)
            activity.startActivity(intent)
        }
    }

    /**
     * Starts as true and is overwritten in onCreate from the TAG_STATUS_BAR_IS_BLACK extra.
     */
    var statusBarIsBlack = true
    /**
     * Set in onCreate before initWebView runs. The clients and onEvent compare page hosts against
     * it, so it must hold a parseable URL before any page loads.
     */
    lateinit var data: String
    /**
     * Supplies the launching intent's extras, from which the getString and getBoolean lookups in
     * onCreate read.
     */
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so onEvent can receive the GetTokenEvent that the bridge's h5GetToken
        // posts. onDestroy undoes the registration.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_webview)
        statusBarIsBlack = getBoolean(TAG_STATUS_BAR_IS_BLACK, true)
        if (statusBarIsBlack) {
            initImmersionBar()
        }
        data = getString(TAG_DATA) ?: ""
        if (!data.startsWith("http")) data = "http://$data"
        JLogUtil.d("openWebView with URL:[$data]")
        // The WebView has to be configured first so the bridge and both clients are attached
        // before the first load starts.
        initWebView()
        loadPage()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            this@WebViewActivity.data = getStringExtra(TAG_DATA)
            if (this@WebViewActivity.data.isNotEmpty()) {
                loadPage()
            }
        }
    }

    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    /**
     * Called from onCreate only when statusBarIsBlack is true. It colours the status bar with
     * colorPrimary and uses light status bar text.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .keyboardEnable(true)
            .statusBarDarkFont(false)
            .init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.web)
        //设置缓存
        val appCacheDir = this.application.getDir("database", Context.MODE_PRIVATE)
        val cacheDirPath = appCacheDir.path
        var webSettings = webView.settings
        // Pages are always fetched from the network and never served from the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        //  允许访问文件
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        //此方法可以控制初始化加载时图片以100%缩放并填满WebView
        webSettings.loadWithOverviewMode = true
        //允许在WebView中打开多窗口
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        //设置是否启用图片加载
        webSettings.loadsImagesAutomatically = true
        // 打开/关闭脚本弹出窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //设置是否允许从任何位置载入的文件JavaScript操作。
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = true

        webSettings.allowFileAccessFromFileURLs = false
        webSettings.setGeolocationEnabled(true)//允许位置访问
        // 这个设置控制WebView是否使用它显示的页面上的WebView内置的变焦机制
        webSettings.builtInZoomControls = false
        // mixedContentMode exists only from API 21. It lets HTTPS pages load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置安全策略
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        //开启 Application Caches 功能
        webSettings.setDatabaseEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setGeolocationDatabasePath(cacheDirPath)
        webSettings.setGeolocationEnabled(true)
        //最大缓存
        webSettings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())

        val appCachePath = applicationContext.cacheDir
        webSettings.setAppCachePath(appCachePath.absolutePath)


        // Every @JavascriptInterface method below can be called from page script as
        // window.AndroidJs.name(...). WebView runs these calls on its own background thread, not
        // on the main thread.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun h5Close() {
                // Lets the page close this screen.
                finish()
            }

            @JavascriptInterface
            fun jumpUserProfile() {
                // Most bridge methods follow this pattern: navigate to a native route with a slide
                // transition, then finish this activity so going back skips the web page.
                ARouter.getInstance().build("/route/user/personInfo")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withBoolean("nbtask", true)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun jumpBindCar() {
                ARouter.getInstance().build("/route/car/add_car")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withBoolean("fromGarage", true)
                    .withBoolean("nbtask", true)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun jumpHomepage() {
                ARouter.getInstance().build("/route/main/main")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5Share() {
                var localUrl = PreferencesUtil.getString(
                    this@WebViewActivity,
                    "save_key_h5_url",
                    "https://h5.app.example"
                )
                localUrl = (localUrl ?: "") + "/payParkinge?isShare=true&inviterId=" + SDataProvider.getUserInfo()?.id
                ShareInviteDialog.show(
                    this@WebViewActivity,
                    R.style.myDialog,
                    localUrl!!,
                    object : ShareInviteDialog.OnClickListener {
                        // Nothing extra happens when the share dialog's button is clicked.
                        override fun onClick() {

                        }
                    })
            }

            @JavascriptInterface
            fun h5ViewOrder(orderNo: String) {
                ARouter.getInstance().build(
                    "/route/benefit/order_detail"
                )
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", orderNo)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5ParkingOrder(serviceId: String) {
                ARouter.getInstance().build(
                    "/route/benefit/service_detail"
                )
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_ID", serviceId)
                    .withString("KEY_TYPE", "park")
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5ClipCoupons() {
                ARouter.getInstance()
                    .build("/route/benefit/mine_coupon")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5SignOut() {
                // The session is cleared before the dialog appears. The dialog can't be cancelled,
                // so the only way out is OK, which leads to the login screen.
                App.userLogout()
                MessageDialog.show(this@WebViewActivity, "提示", "登录超时，请重新登录！", "确定")
                    .setCancelable(false)
                    .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(dialog: BaseDialog, v: View): Boolean {
                            dialog.doDismiss()
                            ErrorDelegate.login(this@WebViewActivity)
                            return false
                        }
                    })
            }

            @JavascriptInterface
            fun h5ReviewOrder() {
                ARouter.getInstance()
                    .build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", "2")
                    .navigation(this@WebViewActivity)
                finish()

            }

            @JavascriptInterface
            fun h5Information(serviceId: String) {
                ARouter.getInstance().build(
                    "/route/benefit/supplement_info"
                )
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_ID", serviceId)
                    .navigation(this@WebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5CellPhone(phone: String) {
                // Shows a confirm dialog labelled with cancel and dial buttons before dialing the
                // number given by the page.
                dialPhone(this@WebViewActivity, phone, "取消", "拨打").show()
            }

            @JavascriptInterface
            fun h5StartMineOrderList() {
                // Unlike the other routes, this one does not finish, so the web page stays under
                // the order list.
                ARouter.getInstance()
                    .build("/route/order/mine_order")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .withString("KEY_CODE", "1")
                    .navigation(this@WebViewActivity)
            }
            @JavascriptInterface
            fun h5StartMallOrderDetail(orderId:String,productType:String){
                // Only the exact value "PHYSICAL_GOODS" opens the physical goods detail. Any other
                // product type, including an empty one, opens the mall order detail.
                if (productType == "PHYSICAL_GOODS") {//实物订单
                    ARouter.getInstance().build("/route/order/physical_goods_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", orderId)
                        .withBoolean("KEY_BOOLEAN",true)
                        .navigation(this@WebViewActivity)
                } else {
                    ARouter.getInstance().build("/route/order/mall_order_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", orderId)
                        .withBoolean("KEY_BOOLEAN",true)
                        .navigation(this@WebViewActivity)
                }
            }
            @JavascriptInterface
            fun refreshMallOrderStatus(orderId: String){
                // Broadcasts the order id so other EventBus subscribers can reload that mall
                // order's status.
                EventBus.getDefault().post(RefreshMallOrderEvent(orderId))
            }
            @JavascriptInterface
            fun jumpOutBrowser(url:String){
                // Opens the URL in whatever app handles ACTION_VIEW for it. If no app can handle
                // it, the exception is printed and nothing else happens.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }

            @JavascriptInterface
            fun h5GetToken() {
                JLogUtil.d("h5GetToken called")
                // The answer comes back through onEvent on the main thread, not as a return value
                // of this call.
                EventBus.getDefault().post(GetTokenEvent())
            }
            @JavascriptInterface
            fun openCamera(){
                // The result arrives later through onActivityResult with REQUEST_CAMERA_CODE.
                takeFromCamera()
            }
            @JavascriptInterface
            fun takePictures(){
                // Uses the default size of 1. The result arrives through onActivityResult with
                // REQUEST_LIST_CODE.
                onTakePictures()
            }


        }, "AndroidJs")


        //滚动条样式
        webView.isHorizontalScrollBarEnabled = false
        webView.setVerticalScrollbarOverlay(true)
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Shows the load progress as a number from 0 to 100 on the bar that onPageStarted
                // makes visible.
                val progressBar = findViewById<ProgressBar>(R.id.progress)
                progressBar.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?, callback: GeolocationPermissions.Callback?
            ) {
                // Only pages of the host the screen opened get the location.
                callback!!.invoke(origin, Uri.parse(origin ?: "").host == Uri.parse(data).host, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }

        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    // Returning true after the external launch stops the WebView from trying to
                    // load the scheme itself.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }

                // payInterceptorWithUrl returns true when the SDK takes over the payment URL. Its
                // callback then steps the WebView back, and runOnUiThread keeps goBack on the main
                // thread.
                val payTask = PayTask(this@WebViewActivity)
                val isIntercepted = payTask.payInterceptorWithUrl(url, true) { result ->
                    LogUtil.print("打印 url $url")
                    LogUtil.print("打印 result.returnUrl ${result.returnUrl}")
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread { view.goBack() }
                    }
                }
                if (isIntercepted) return true

                if (url.startsWith("weixin://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        error("请先安装微信")
                    }

                    return true
                } else {
                    // Here the WebView loads the URL itself.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                val progressBar = findViewById<ProgressBar>(R.id.progress)
                progressBar.visibility = View.GONE
                super.onPageFinished(view, url)

                if (Uri.parse(url).host == Uri.parse(data).host) {
                    writeData()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                val progressBar = findViewById<ProgressBar>(R.id.progress)
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any certificate error cancels the request, so a page with a bad certificate does
                // not load.
                handler?.cancel()
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                // Each reported load failure shows a short "加载失败" toast.
                ToastUtils.showShort(this@WebViewActivity, "加载失败")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }


    /**
     * Stores the access token in the page's sessionStorage under "appToken". The token is placed
     * inside single quotes in the script text, so a null token is stored as the string "null". API
     * 19 and later use evaluateJavascript, and older versions fall back to a javascript: URL.
     */
    internal fun writeData() {
        try {
            // access_token=本地token
            var access_token: String? = UserCache.access_token
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findViewById<WebView>(R.id.web)
                    .evaluateJavascript(
                        "window" +
                                ".sessionStorage.setItem('appToken','$access_token');", null
                    )
            } else {
                findViewById<WebView>(R.id.web)
                    .loadUrl("javascript:sessionStorage.setItem('appToken','$access_token');")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Loads the current data URL. It is called from onCreate and from onNewIntent.
     */
    private fun loadPage() {
        val webView = findViewById<WebView>(R.id.web)
        webView.loadUrl(data)
    }

    /**
     * Back first walks the WebView's history and closes the activity only when no earlier page is
     * left.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.web).canGoBack()) {
            findViewById<WebView>(R.id.web).goBack()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * 获取显示的密度
     * */
    private fun getDensity(): Float {
        // Reads the default display's metrics and returns its density, for example 2.0 on an xhdpi
        // screen.
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        return metric.density
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Answers the bridge's h5GetToken by calling the page's h5JsMethod with the token, after
     * checking that the current page is on the opened URL's host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(getTokenEvent: GetTokenEvent?) {
        val s = "javascript:h5JsMethod('${UserCache.access_token}')"
        // Only pages of the host the screen opened get the token.
        if (Uri.parse(findViewById<WebView>(R.id.web).url ?: "").host != Uri.parse(data).host) return
        findViewById<WebView>(R.id.web).evaluateJavascript(s) {
            JLogUtil.d("$s!!!!!!!!!: $it")
        }
    }

    /**
     * 跳转至相机进行拍照
     */
    internal fun takeFromCamera() {
        // The camera config is built once and reused for each later call.
        if (cameraConfig == null) initCameraCfg()
        ISNav.getInstance().toCameraActivity(this, cameraConfig!!, REQUEST_CAMERA_CODE)
    }

    /**
     * size sets the gallery's maxNum, but only on the first call, because config is then cached.
     */
    private fun onTakePictures(size: Int = 1) {
        if (config == null) initConfig(size)
        ISNav.getInstance().toListActivity(this, config!!, REQUEST_LIST_CODE)
    }

    private fun initCameraCfg() {
        cameraConfig = ISCameraConfig.Builder()
            .needCrop(false).cropSize(1, 1, 200, 200)
            .build()
    }

    private fun initConfig(size: Int) {
        config = ISListConfig.Builder()
            .multiSelect(true)
            .rememberSelected(false)
            .btnBgColor(R.color.colorPrimaryDark)
            .btnTextColor(Color.WHITE)
            .statusBarColor(R.color.colorPrimary)
            .backResId(R.drawable.y_icon_back)
            .title("选择图片")
            .titleColor(Color.WHITE)
            .titleBgColor(R.color.colorPrimary)
            .cropSize(1, 1, 200, 200)
            .needCrop(false)
            .needCamera(false)
            .maxNum(size)
            .build()
    }

    /**
     * Holds the paths from the latest result. It is cleared at the start of each one.
     */
    val paths: ArrayList<String> = ArrayList()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent leaves paths and the page unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        paths.clear()
        when (requestCode) {
            // The gallery returns a list under "result". The camera returns a single path under
            // the same key.
            REQUEST_LIST_CODE -> paths.addAll(data.getStringArrayListExtra("result"))
            REQUEST_CAMERA_CODE -> paths.add(data.getStringExtra("result"))
            else -> {
            }
        }
        // An unknown request code, or an empty selection, leaves paths empty and stops here.
        if (paths.isEmpty()) return
        try {
            // Starts on the main thread so the progress indicator can be shown, then moves
            // compression and encoding to an IO thread.
            GlobalScope.launch(Dispatchers.Main) {
                setProgressVisible(true)
                try {
                withContext(Dispatchers.IO) {
                    //Compression
                    val files =
                        FileUtils.imageCompress(this@WebViewActivity, paths.subList(0, 1))
                    val absolutePath = files.first().absolutePath
                    val file2base64 =
                        file2base64(absolutePath)
                            .replace("\n","")

                    // Returns to the main thread because evaluateJavascript and the progress
                    // indicator must be touched from the main thread.
                    withContext(Dispatchers.Main){
                        val s ="javascript:h5JsTest(\"$file2base64\")"
                        findViewById<WebView>(R.id.web).evaluateJavascript(s) {
                            JLogUtil.d("$s!!!!!!!!!: $it")
                        }
                        setProgressVisible(false)
                    }
                }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a compression or encoding failure the progress indicator is still hidden,
                    // and the page gets no call.
                    setProgressVisible(false)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
