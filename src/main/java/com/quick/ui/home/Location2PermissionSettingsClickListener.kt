/*
 * Settings button handler for the location prompt. It closes the dialog and then opens the
 * settings page for the owning consumer's activity.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.utils.PermissionUtil

class Location2PermissionSettingsClickListener(private val parent: Location2PermissionConsumer) : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {

        // The dialog is dismissed before settings open, so it is gone when the user comes back.
        baseDialog.doDismiss()

        PermissionUtil.GoToSetting(parent.activity)

        return true
    }
}
