/*
 * Handles the other click by closing the dialog and doing nothing else.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class HomeFragmentV2InitDialog1Consumer2<T>(private val dialog: CustomDialog) : Consumer<Any>{
    override fun accept(it : Any) {
        dialog.doDismiss()
    }
}
