/*
 * Stateless cancel handler for the optional-upgrade dialog: it only closes the dialog, so the app
 * keeps running without updating.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

internal object ObserveUpdateDismissListener : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        dialog!!.doDismiss()
        return true
    }
}
