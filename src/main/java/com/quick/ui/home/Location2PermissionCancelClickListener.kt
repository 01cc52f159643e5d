/*
 * Closes its dialog when cancel is pressed by calling doDismiss itself, then returns true to the
 * dialog library.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object Location2PermissionCancelClickListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        baseDialog.doDismiss()
        return true
    }
}
