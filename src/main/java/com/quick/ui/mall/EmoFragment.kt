/*
 * Shows a web page that receives the cached access token in two ways: it is appended to the page
 * URL when the view is created, and it is passed again through a JavaScript call whenever a
 * GetTokenEvent arrives on the main thread. useEventBus returns true so that the event handler can
 * receive those events.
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

import com.fentavel.android.lib.utils.JLogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/benefit/emo_home")
class EmoFragment : BaseWebFragment<BaseViewModel>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tvToolbarTitle).text = "融资租赁"
        // initWebView runs before loadUrl, so whatever it sets up is in place for the first page
        // load.
        initWebView(this.view!!.findViewById<WebView>(R.id.web))
        // The token is read only once here, and later token changes reach the page only through
        // onEvent.
        val url = "https://portal.example/customer/ins?type=bearer&token=" + UserCache.access_token
        this.view!!.findViewById<WebView>(R.id.web).loadUrl(url)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTokenEvent?) {
        // The event object is not used; the token is read from UserCache when the event arrives
        // and wrapped in single quotes as the argument to h5JsMethod.
        val url = "javascript:h5JsMethod('" + UserCache.access_token + "')"
        // This needs the fragment's view to exist, because view!! throws when it is null; the
        // callback only logs the script's result.
        view!!.findViewById<WebView>(R.id.web).evaluateJavascript(url) { value ->
            JLogUtil.d(
                "h5JsMethod!!!!!!!!!: $value"
            )
        }
    }
}
