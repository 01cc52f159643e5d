/*
 * Hosts a full-screen WebView that opens a URL passed in through jumpToWeb. onCreate registers
 * with EventBus, reads the URL and status-bar flag from the intent, configures the WebView and
 * loads the page; onNewIntent reloads the same WebView when it gets a non-empty URL. The AndroidJs
 * bridge offers many of BaseWebFragment's jumps and adds camera and gallery pickers. A
 * GetTokenEvent is answered on the main thread by calling the page's h5JsMethod with the token,
 * but only while the current page shares data's host. Picked images come back through
 * onActivityResult, where the first one is compressed off the main thread and sent to h5JsTest as
 * a base64 data URL.
 */
package com.quick.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Base64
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
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.H5PayCallback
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

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * webview
 */
class MallWebViewActivity : IBaseActivity<BaseViewModel>(), BundleAction {
    /**
     * The two request codes route picker results in onActivityResult. Both jumpToWeb overloads put
     * the URL under TAG_DATA and start this activity from the given one; the second also passes
     * the status bar flag.
     */
    companion object {
        private const val REQUEST_CAMERA_CODE = 0
        private const val REQUEST_LIST_CODE = 1
        const val TAG_DATA = "MallWebViewActivity_data"
        const val TAG_STATUS_BAR_IS_BLACK = "MallWebViewActivity_status_bar_is_black"
        @JvmStatic
        fun jumpToWeb(activity: Activity, data: String) {
            val intent = Intent(activity, MallWebViewActivity::class.java)
            intent.putExtra(TAG_DATA, data)
            activity.startActivity(intent)
        }
        @JvmStatic
        fun jumpToWeb(activity: Activity, data: String, statusBarIsBlack: Boolean) {
            val intent = Intent(activity, MallWebViewActivity::class.java)
            intent.putExtra(TAG_DATA, data)
            intent.putExtra(TAG_STATUS_BAR_IS_BLACK, statusBarIsBlack)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before initWebView and loadPage, so the host checks that parse it see a
     * value once a page loads; onNewIntent replaces it.
     */
    lateinit var data: String

    /**상태 바 설정 되였습니다. 기본값은 예 */
    var statusBarIsBlack = true
    /**
     * Supplies the intent extras as the bundle for BundleAction; onCreate reads
     * TAG_STATUS_BAR_IS_BLACK and TAG_DATA through getBoolean and getString.
     */
    override fun getBundle(): Bundle? = intent.extras
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the page loads, so a GetTokenEvent posted during the first load
        // already reaches onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_webview)
        // Defaults to true when the extra is absent, so only an explicit false skips the immersion
        // bar.
        statusBarIsBlack = getBoolean(TAG_STATUS_BAR_IS_BLACK, true)
        if (statusBarIsBlack){
            initImmersionBar()
        }
        // A missing URL becomes an empty string, which is still handed to loadUrl.
        data = getString(TAG_DATA) ?: ""
        JLogUtil.d("openWebView with URL:[$data]")
        // initWebView must come before loadPage so the bridge and clients are in place for the
        // first request.
        initWebView()
        loadPage()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            data = it.getStringExtra(TAG_DATA)
            // An empty URL leaves the current page as it is; a non-empty one loads into the same
            // WebView, which keeps its back history.
            if (!data.isEmpty()){
                loadPage()
            }
        }
    }
    /**
     * Primary-colored status bar with light text, since statusBarDarkFont is false.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init()
    }


    /**
     * Follows the same pattern as BaseWebFragment.initWebView, but mixed content is set by name,
     * no app cache size or path is set, and host checks compare against data's host instead of a
     * first-loaded host.
     */
    private fun initWebView() {

        val webView: WebView = findViewById(R.id.web)
        val dir: File = this.getApplication().getDir("database", MODE_PRIVATE)
        val webViewCachePath: String = dir.getPath()

        val mWebSettings: WebSettings = webView.settings
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        //支持JS
        mWebSettings.setJavaScriptEnabled(true);
        //允许访问文件
        mWebSettings.setAllowContentAccess(true)

        mWebSettings.setDatabaseEnabled(true)
        mWebSettings.setDomStorageEnabled(true)
        mWebSettings.setAppCacheEnabled(true)
        //设置是否保存密码
        mWebSettings.setSavePassword(false)
        mWebSettings.setSaveFormData(false)
        mWebSettings.setUseWideViewPort(true)
        mWebSettings.setLoadWithOverviewMode(true)
        //设置允许开启多窗口
        mWebSettings.setSupportMultipleWindows(true)
        //设置编码
        mWebSettings.setDefaultTextEncodingName("UTF-8")

        mWebSettings.allowFileAccess = true    //设置可以访问文件
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        mWebSettings.loadsImagesAutomatically = true    //支持自动加载图片
        mWebSettings.allowUniversalAccessFromFileURLs = false
        mWebSettings.allowFileAccessFromFileURLs = false
        mWebSettings.setGeolocationEnabled(true)
        mWebSettings.builtInZoomControls = false
        // mixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        mWebSettings.setDomStorageEnabled(true)
        mWebSettings.setDatabaseEnabled(true)
        mWebSettings.setAppCacheEnabled(true)
        // Geolocation permissions are kept in the app's private database directory computed at the
        // top.
        mWebSettings.setGeolocationDatabasePath(webViewCachePath)
        mWebSettings.setGeolocationEnabled(true)
        //JS交互
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun h5Close(){
                finish()
            }
            @JavascriptInterface
            fun h5Share(){
                val url = PreferencesUtil.getString(this@MallWebViewActivity, "save_key_h5_url", "https://h5.mall.example")
                // Example: base B and user id 42 give B/payParkinge?isShare=true&inviterId=42;
                // with no user info the template writes inviterId=null.
                val s = (url ?: "") + "/payParkinge?isShare=true&inviterId=${SDataProvider.getUserInfo()?.id}"
                ShareInviteDialog.show(this@MallWebViewActivity, R.style.myDialog, s, object : ShareInviteDialog.OnClickListener {
                    override fun onClick() {

                    }
                })
            }

            @JavascriptInterface
            fun h5ViewOrder(orderNo: String) {
                // Opens the order detail with orderNo as KEY_CODE, then closes this screen.
                ARouter.getInstance().build("/route/benefit/order_detail").withTransition(R.anim.right_in, R.anim.left_out).withString("KEY_CODE", orderNo).navigation(this@MallWebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5ParkingOrder(serviceId: String) { 
                ARouter.getInstance().build("/route/benefit/service_detail").withTransition(R.anim.right_in, R.anim.left_out).withString("KEY_ID", serviceId).withString("KEY_TYPE", "park").navigation(this@MallWebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5ClipCoupons() {
                ARouter.getInstance().build("/route/benefit/mine_coupon").withTransition(R.anim.right_in, R.anim.left_out).navigation(this@MallWebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5SignOut(){
                // Logs out, then shows a non-cancelable timeout notice whose OK dismisses it and
                // opens login through ErrorDelegate.login.
                App.userLogout()
                MessageDialog.show(this@MallWebViewActivity, "提示", "登录超时，请重新登录！", "确定")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                            override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                                baseDialog?.doDismiss()
                                ErrorDelegate.login(this@MallWebViewActivity)
                                return false
                            }
                        })
            }

            @JavascriptInterface
            fun h5ReviewOrder() { //내 주문 2
                ARouter.getInstance().build("/route/order/mine_order").withTransition(R.anim.right_in, R.anim.left_out)
                        .withString("KEY_CODE", "2").navigation(this@MallWebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5Information(serviceId: String) { //보충 정보
                ARouter.getInstance().build("/route/benefit/supplement_info").withTransition(R.anim.right_in, R.anim.left_out).withString("KEY_ID", serviceId).navigation(this@MallWebViewActivity)
                finish()
            }

            @JavascriptInterface
            fun h5CellPhone(phone: String) {//전화걸기
                dialPhone(this@MallWebViewActivity, phone, "取消", "拨打").show()
            }

            @JavascriptInterface
            fun h5StartMineOrderList() { 
                // Opens mine_order with KEY_CODE 1 and, unlike h5ReviewOrder, keeps this screen
                // open.
                ARouter.getInstance().build("/route/order/mine_order").withTransition(R.anim.right_in, R.anim.left_out).withString("KEY_CODE", "1").navigation(this@MallWebViewActivity)
            }

            @JavascriptInterface
            fun h5StartMallOrderDetail(orderId: String, productType: String) {
                // Only the exact string PHYSICAL_GOODS picks the physical goods route; any other
                // value goes to the mall order detail, both with KEY_BOOLEAN true.
                if (productType == "PHYSICAL_GOODS") {
                    ARouter.getInstance().build("/route/order/physical_goods_detail").withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("KEY_CODE", orderId).withBoolean("KEY_BOOLEAN", true).navigation(this@MallWebViewActivity)
                } else {
                    ARouter.getInstance().build("/route/order/mall_order_detail").withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("KEY_CODE", orderId).withBoolean("KEY_BOOLEAN", true).navigation(this@MallWebViewActivity)
                }
            }

            @JavascriptInterface
            fun refreshMallOrderStatus(orderId: String) {
                EventBus.getDefault().post(RefreshMallOrderEvent(orderId))
            }

            @JavascriptInterface
            fun jumpOutBrowser(url: String) {
                // Any URL is offered to the system as ACTION_VIEW; when no app can open it, the
                // exception is only printed.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            @JavascriptInterface
            fun h5GetToken() {
                // The event returns to this activity's own onEvent on the main thread, which
                // pushes the token to the page if the host matches.
                EventBus.getDefault().post(GetTokenEvent())
            }

            @JavascriptInterface
            fun openCamera() {
                // Opens the camera screen; the photo path comes back in onActivityResult under
                // REQUEST_CAMERA_CODE.
                takeFromCamera()
            }
            @JavascriptInterface
            fun takePictures() {
                // Calls onTakePictures with its default size 1, so the gallery allows one image.
                onTakePictures()
            }
        }, "AndroidJs")

        webView.setHorizontalScrollBarEnabled(false) //取消水平滚动栏
        webView.setVerticalScrollbarOverlay(true) //取消垂直滚动
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY //弹出样式
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is looked up on each progress call rather than cached.
                val progress = findViewById<ProgressBar>(R.id.progress)
                progress.progress = newProgress
            }

            /**
             * 定位相关
             */
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Only pages of the host the screen opened get the location.
                callback!!.invoke(origin, Uri.parse(origin ?: "").host == Uri.parse(data).host, false)
                // The false third argument keeps the grant from being retained, so each new prompt
                // is checked against data's host again.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("scheme:") || url.startsWith("scheme:")){
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }

                val alipay = PayTask(this@MallWebViewActivity)
                // Unlike the fragment, this callback ignores the payment result and always steps
                // the WebView back.
                val isIntercepted = alipay.payInterceptorWithUrl(url, true, H5PayCallback {
                    runOnUiThread { view.goBack() }
                })
                if (isIntercepted) return true


                if (url.startsWith("weixin://")){
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        this@MallWebViewActivity.error("请先安装微信")
                    }
                    return true
                }

                // false lets the WebView load every unclaimed URL itself, the same outcome as the
                // fragment's call to super.
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                val progress = findViewById<ProgressBar>(R.id.progress)
                progress.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                val progress = findViewById<ProgressBar>(R.id.progress)
                progress.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel() //证书无效时不继续加载
            }
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                ToastUtils.showShort(this@MallWebViewActivity, "加载失败")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }



        }
    }

    /**
     * Loads whatever data holds, so onCreate and onNewIntent set data before calling this.
     */
    private fun loadPage() {
        val webView: WebView = findViewById(R.id.web)
        webView.loadUrl(data)
    }

    /**
     * Back walks page history first; Back closes the screen only when the WebView has no earlier
     * page.
     */
    override fun onBackPressed() {
        val webView: WebView = findViewById(R.id.web)
        if (webView.canGoBack()){
            webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Reads density from the default display's metrics; for example, a 480 dpi screen gives 480 /
     * 160 = 3.0.
     */
    private fun getDensity(): Float {
        val dm = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(dm)
        return dm.density
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the WebView calls below must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTokenEvent?) {

        // The token is spliced between single quotes as the argument to the page's h5JsMethod.
        val url = "javascript:h5JsMethod('${UserCache.access_token}')"
        val webView: WebView = findViewById(R.id.web)
        // Only pages of the host the screen opened get the token.
        if (Uri.parse(webView.url ?: "").host != Uri.parse(data).host) return
        // The result callback logs whatever the page function returned.
        webView.evaluateJavascript(url) {
            JLogUtil.d("h5JsMethod!!!!!!!!!: $it")
        }
    }



    /**
     * Reused across results: cleared at the start of each accepted onActivityResult, then filled
     * with the returned paths, of which only the first is sent.
     */
    private val paths = ArrayList<String>()

    //外部调用
    internal fun takeFromCamera() {
        // The camera config is built once on first use and reused after that.
        if (cameraConfig == null) {
            initCameraCfg()
        }
        ISNav.getInstance().toCameraActivity(this, cameraConfig!!, REQUEST_CAMERA_CODE)
    }

    private var cameraConfig: ISCameraConfig? = null
    private var config: ISListConfig? = null


    /**
     * config is built only on the first call, so that call's size fixes maxNum for every later
     * pick.
     */
    private fun onTakePictures(size: Int = 1) {
        if (config == null) {
            initConfig(size)
        }
        ISNav.getInstance().toListActivity(this, config!!, REQUEST_LIST_CODE)
    }

    /**
     * 相机配置
     */
    private fun initCameraCfg() {
        // Cropping is off, so the 1:1, 200×200 crop size has no effect.
        cameraConfig = ISCameraConfig.Builder()
                .needCrop(false)//裁剪
                .cropSize(1, 1, 200, 200)
                .build()
    }

    /**
     * @param size 设置允许选择的图片数
     */
    private fun initConfig(size:Int) {
        // Multi-select is on, but maxNum(size) caps how many images can be chosen.
        config = ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                /* 是否记住上次选中记录 仅当multiSelect为true的时候显示*/
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(R.color.colorPrimaryDark)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(R.color.colorPrimary)
                // 返回图标ResId
                .backResId(R.drawable.y_icon_back)
                .title("选择图片")
                .titleColor(Color.WHITE)
                // 标题背景颜色
                .titleBgColor(R.color.colorPrimary)
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(size)
                .build()
    }

    /**
     * 返回
     *
     * 回调onActivityResult调用,压缩第一张图片并以base64传给页面。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent returns before paths is cleared, so nothing
        // changes.
        if (data == null || resultCode != Activity.RESULT_OK) return
        paths.clear()

        // Request codes not listed leave paths empty, which the check below turns into an early
        // return.
        when (requestCode) {
            REQUEST_LIST_CODE -> {
                // The list screen returns its picks as a string list under result; the camera
                // returns a single path under the same key.
                val returnList = data.getStringArrayListExtra("result") as ArrayList<String>
                paths.addAll(returnList)
            }
            REQUEST_CAMERA_CODE -> {
                val path = data.getStringExtra("result")
                paths.add(path)
            }
        }
                if (paths.isEmpty()){
                    return
                }
                // GlobalScope runs the coroutine independently of this activity's lifecycle; it
                // starts on Main so the progress indicator can be shown first.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        setProgressVisible(true)
                        withContext(Dispatchers.IO) {
                            // Only the first path is compressed (subList(0,1)). If the output is
                            // empty, first() throws NoSuchElementException and the catch hides the
                            // progress.
                            val compress2 = FileUtils.imageCompress(this@MallWebViewActivity, paths.subList(0,1))


                            val first = compress2.first()


                            val realFilePath = first.absolutePath
                            // Base64 flag 0 wraps its output with line breaks, which are removed
                            // because the string is spliced into a double-quoted JS literal.
                            val base64file = file2base64(realFilePath).replace("\n", "")
                            // WebView calls must happen on the main thread, so the result is
                            // posted back there before calling h5JsTest and hiding the progress.
                            withContext(Dispatchers.Main) {
                                val url = "javascript:h5JsTest(\"${base64file}\")"
                                val webView: WebView = findViewById(R.id.web)
                                webView.evaluateJavascript(url) {
                                    JLogUtil.d("$url!!!!!!!!!: $it")
                                }
                                setProgressVisible(false)

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        setProgressVisible(false)
                    }
                }
    }
}

/**
 * Reads the whole file into memory, closing the stream through use, and prefixes an image/jpeg
 * data-URL header. Three input bytes become four characters, so a 30,000-byte file gives 40,000
 * characters before line breaks. A missing file throws FileNotFoundException to the caller.
 */
fun file2base64(path: String): String {
    val file = File(path)
    val inputFile = FileInputStream(file)
    val buffer = inputFile.use { it.readBytes() }
    return "data:image/jpeg;base64," + Base64.encodeToString(buffer, 0)
}
