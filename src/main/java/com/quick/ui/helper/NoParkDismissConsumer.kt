/*
 * Click consumer for the no-park dialog's back button. The click value is ignored.
 */
package com.quick.ui.helper

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class NoParkDismissConsumer(private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(o: Any) {
        // Back only closes the dialog.
        dialog.doDismiss()
    }

}
