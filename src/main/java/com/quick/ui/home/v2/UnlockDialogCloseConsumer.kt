/*
 * Handler bound to the unlock dialog's btnClose: it dismisses the dialog, then asks the view model
 * to run unlockNbTask.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class UnlockDialogCloseConsumer(
    private val binder: UnlockDialogOnBind,
    private val dialog: CustomDialog,
) : Consumer<Any> {
    override fun accept(t: Any?) {
        dialog.doDismiss()
        binder.fragment.mViewModel.unlockNbTask()
    }
}
