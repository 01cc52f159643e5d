/*
 * Close-icon handler for the banner dialog; it dismisses and does nothing more.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class HomeFragmentV2ShowBannerDialog1Consumer1<T>(private val dialog: CustomDialog) : Consumer<Any>{
    override fun accept(t: Any) {
        dialog.doDismiss()
    }
}
