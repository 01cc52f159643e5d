/*
 * Hosts a WebView that loads the URL given in the fragment arguments and carries string messages
 * both ways between page and app. Page script calls js2android.js2android(str), which hands the
 * string to whatever listener regJsMethods last stored. Going the other way, sendToJs escapes a
 * string and runs window.android2js('...') in the page. Both directions look up the WebView
 * through requireView(), so they only work after onViewCreated has run and while the view exists.
 */
package com.quick.ui.web.mapweb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import cn.i9i9.base.BaseViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.event.GetTokenEvent
import com.quick.ui.web.BaseWebFragment
import com.fentavel.autolayout.AutoLinearLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/map/map_webview")
class MapWebFragment : BaseWebFragment<BaseViewModel>()
{

    /**
     * Listener for page-to-app messages; it stays null until regJsMethods is called, and messages
     * that arrive before then are dropped.
     */
    private var onReceiveFromJS: OnReceiveFromJS? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_map_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        initWebView(requireView().findViewById(R.id.web))
        val bundle = arguments
        // With no arguments, no bridge is added and no page is loaded.
        if (null != bundle)
        {
            //是否设置边距
            val fitSystemWindows = bundle.getBoolean("fitsSystemWindows", true)
            // The flag defaults to true, so only an explicit false changes the root layout.
            if (!fitSystemWindows)
            {
                setFitSystemWindows(false)
            }
            // The bridge is added before loadUrl because WebView only exposes an added interface
            // to pages loaded after the call. Its method runs on a WebView background thread, not
            // the main thread.
            requireView().findViewById<WebView>(R.id.web).addJavascriptInterface(object
            {
                @JavascriptInterface
                fun js2android(str: String)
                {
                    // The field is read each time a message arrives, so a listener registered
                    // after the page has loaded still gets later messages.
                    onReceiveFromJS?.apply {
                        onReceiveFromJS?.onReceive(str)
                    }

                }
            }, "js2android")
            val url = bundle.getString("url")
            requireView().findViewById<WebView>(R.id.web).loadUrl(url)
        }
    }

    /**
     * android 参数  js 返回数据
     */
    fun sendToJs(jsonStr: String)
    {
        if (null != requireView().findViewById<WebView>(R.id.web))
        {
            // For an input of {"a":"it's"} this builds the script
            // window.android2js('{"a":"it\'s"}').
            val loadUrl = "window.android2js('${escapeForJs(jsonStr)}')"
            requireView().findViewById<WebView>(R.id.web).evaluateJavascript(loadUrl, ValueCallback {

            })
        }

    }

    /**
     * android 参数  js 返回数据
     */
    fun sendToJs(jsonStr: String, onReceiveFromJS: OnReceiveFromJS)
    {
        if (null != requireView().findViewById<WebView>(R.id.web))
        {
            val loadUrl = "window.android2js('${escapeForJs(jsonStr)}')"
            requireView().findViewById<WebView>(R.id.web).evaluateJavascript(loadUrl, ValueCallback {
                // The callback gets the script's result as a JSON string; if android2js returns
                // nothing, the value is "null".
                onReceiveFromJS.onReceive(it)

            })
        }

    }

    /**
     * 转义为单引号JS字符串字面量的内容
     */
    private fun escapeForJs(text: String): String
    {
        // Backslashes are escaped first; otherwise the backslashes added for quotes and newlines
        // would be doubled again. For example, a\b' becomes a\\b\'.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
    }


    interface OnReceiveFromJS
    {
        fun onReceive(str: String)
    }


    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun regJsMethods(onReceiveFromJS: OnReceiveFromJS)
    {
        this.onReceiveFromJS = onReceiveFromJS
    }


    private fun setFitSystemWindows(fitsSystemWindows: Boolean)
    {
        // This does nothing if the inflated layout lacks the root view with this ID.
        if (null != requireView().findViewById<AutoLinearLayout>(R.id.ll_map_webview_root))
        {
            val llRootView = requireView().findViewById<AutoLinearLayout>(R.id.ll_map_webview_root)
            llRootView.fitsSystemWindows = fitsSystemWindows
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTokenEvent?)
    {

    }

    override fun useEventBus(): Boolean = true
}
