/*
 * Settings button handler that closes the dialog first and then opens the settings page for the
 * activity held by the given permissions consumer.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.utils.PermissionUtil

class LocationPermissionSettingsClickListener(private val parent: RequestPermissionsConsumer) :OnDialogButtonClickListener{
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {

        baseDialog.doDismiss()

        PermissionUtil.GoToSetting(parent.activity)

        return true
    }
}
