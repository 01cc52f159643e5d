/*
 * Opens the parking payment page in a web view, then closes the no-parking dialog.
 */
package com.quick.ui.home

import android.content.Context
import com.kongzue.dialog.v3.CustomDialog
import com.quick.repository.UserCache
import com.quick.ui.web.WebViewActivity
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.functions.Consumer

internal class NoParkPayConsumer(private val binder: NoParkDialogBinder, private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any?) {
        // The base URL is read from preferences under save_key_h5_url, falling back to a fixed
        // host. The cached access token is appended as a query parameter.
        val h5Url = "${PreferencesUtil.getString(binder.fragment.baseActivity as Context, "save_key_h5_url", "https://h5.app.example")}/payParkinge?type=bearer&token=${UserCache.access_token}"
        WebViewActivity.jumpToWeb(binder.fragment.baseActivity, h5Url)
        dialog.doDismiss()
    }
}
