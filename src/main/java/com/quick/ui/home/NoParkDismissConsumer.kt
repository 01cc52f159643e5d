/*
 * Closes the no-parking dialog when a back-button click arrives.
 */
package com.quick.ui.home

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class NoParkDismissConsumer(private val dialog: CustomDialog) : Consumer<Any> {
    override fun accept(t: Any?) {
        dialog.doDismiss()
    }

}
