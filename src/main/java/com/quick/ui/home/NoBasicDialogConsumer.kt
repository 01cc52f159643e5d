/*
 * Dismisses the given custom dialog whenever its subscribed event fires, ignoring the value.
 */
package com.quick.ui.home

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class NoBasicDialogConsumer(private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any?) {
        dialog.doDismiss()
    }

}
