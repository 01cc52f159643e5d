/*
 * Delayed task that dismisses the success dialog and refreshes task info, doing nothing once the
 * fragment is finishing.
 */
package com.quick.ui.home.v2

import com.kongzue.dialog.v3.CustomDialog

internal class SuccessDialogDelayedDismiss(
    private val binder: SuccessDialogOnBind,
    private val dialog: CustomDialog,
) : Runnable {
    override fun run() {
        if (binder.fragment.isFinishing) return
        dialog.doDismiss()
        binder.fragment.mViewModel.queryNbtaskInfo()
    }
}
