/*
 * Click consumer that builds a parking-payment page address and opens it in WebViewActivity, then
 * dismisses the dialog. The address joins the stored H5 base preference (or its default), the
 * payParkinge path and the cached access token.
 */
package com.quick.ui.helper

import com.kongzue.dialog.v3.CustomDialog
import com.quick.repository.UserCache
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.functions.Consumer

internal class NoParkPayConsumer(private val parent: NoParkDialogBinder, private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(o: Any) {
        val urlStr = (PreferencesUtil.getString(parent.fragment.baseActivity, "save_key_h5_url", "https://h5.example")
                + "/payParkinge?type=bearer&token="
                + UserCache.access_token)
        WebViewActivity.jumpToWeb(parent.fragment.baseActivity, urlStr)
        dialog.doDismiss()
    }

}
