/*
 * On a click, dismisses the CustomDialog it was built with; the emitted value is ignored.
 */
package com.quick.ui.helper

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class NoBasicNextConsumer(private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(o: Any) {
        dialog.doDismiss()
    }

}
