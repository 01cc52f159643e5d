/*
 * Web-button handler for the banner dialog. It does exactly what the picture handler does: it
 * dismisses, then opens assembleUrlWithToken() in WebViewActivity.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog
import com.quick.ui.web.WebViewActivity

import io.reactivex.functions.Consumer

class HomeFragmentV2ShowBannerDialog1Consumer3<T>(private val outer: HomeFragmentV2ShowBannerDialog1,
                                                  private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.doDismiss()
        WebViewActivity.jumpToWeb(outer.fragment.baseActivity, outer.currBanner.assembleUrlWithToken(), true)
    }
}
