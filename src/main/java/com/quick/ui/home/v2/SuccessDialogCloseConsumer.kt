/*
 * Close-click handler for the success dialog: it dismisses the dialog, clears needOpenTaskH5 on
 * the fragment and refreshes task info through the view model.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog
import io.reactivex.functions.Consumer

internal class SuccessDialogCloseConsumer(
    private val binder: SuccessDialogOnBind,
    private val dialog: CustomDialog,
) : Consumer<Any> {
    override fun accept(t: Any?) {
        dialog.doDismiss()
        binder.fragment.needOpenTaskH5 =false
        binder.fragment.mViewModel.queryNbtaskInfo()
    }
}
