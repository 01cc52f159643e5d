/*
 * Closes the error dialog by calling doDismiss itself, then returns true to the dialog library.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object LocationInitErrorDialogClickListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {

        baseDialog.doDismiss()
        return true
    }
}
