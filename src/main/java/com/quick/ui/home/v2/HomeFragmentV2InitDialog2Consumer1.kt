/*
 * Handles the contact click: dismisses the dialog before asking the fragment to place the service
 * call from its activity.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class HomeFragmentV2InitDialog2Consumer1<T>(private val outer: HomeFragmentV2InitDialog2,
                                            private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.doDismiss()
        // 拨打电话
        outer.fragment.callServiceNumber(outer.fragment.baseActivity)
    }
}
