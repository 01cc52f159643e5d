/*
 * Closes the dialog it was built with when a click arrives, and does nothing else.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class HomeFragmentV2ShowUnlockDialog1Consumer1<T>(private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.doDismiss()
    }
}
