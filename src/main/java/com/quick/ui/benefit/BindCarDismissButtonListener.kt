/*
 * Shared dialog button listener that dismisses whichever dialog was clicked, then returns true
 * from onClick.
 */
package com.quick.ui.benefit

import android.view.View

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object BindCarDismissButtonListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        baseDialog.doDismiss()
        return true
    }
}
