/*
 * Handles the close-icon click by dismissing the dialog, with no further action.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class HomeFragmentV2InitDialog2Consumer2<T>(private val dialog: CustomDialog) : Consumer<Any>{
    override fun accept(t: Any) {
        dialog.doDismiss()
    }
}
