/*
 * Opens the mall H5 home page in a web view inside the shared fragment_emo layout, passing the
 * stored access token in the page URL's query. When a GetTokenEvent arrives on the main thread,
 * the current token is handed to the loaded page through its h5JsMethod function.
 */
package com.quick.ui.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import cn.i9i9.base.BaseViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.event.GetTokenEvent
import com.quick.repository.UserCache
import com.quick.ui.web.BaseWebFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Mall home tab: the mall H5 home page, opened with the current token like EmoFragment.
 */
@Route(path = "/route/benefit/mall_home")
class MallFragment : BaseWebFragment<BaseViewModel>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvToolbarTitle).text = "后勤补给"
        initWebView(view.findViewById<WebView>(R.id.web))
        // With no stored token the URL ends in "token=" and the page opens without one.
        view.findViewById<WebView>(R.id.web).loadUrl("https://h5.shop.example/mall/#/?type=bearer&token=" + UserCache.access_token)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTokenEvent?) {
        // view is null before onCreateView or after the view is destroyed, and the event is then
        // dropped.
        view?.findViewById<WebView>(R.id.web)?.evaluateJavascript("javascript:h5JsMethod('" + UserCache.access_token + "')", null)
    }
}
