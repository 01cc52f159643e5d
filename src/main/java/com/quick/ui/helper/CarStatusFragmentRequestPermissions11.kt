/*
 * Dialog button handler for RequestPermissionsConsumer. It dismisses the dialog, asks the
 * fragment's view model to query activity info, and then opens the settings screen through
 * PermissionUtil.
 */
package com.quick.ui.helper

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.utils.PermissionUtil

internal class CarStatusFragmentRequestPermissions11(private val parent: RequestPermissionsConsumer) : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        baseDialog.doDismiss()
        parent.fragment.mViewModel.queryActivityInfo()
        PermissionUtil.GoToSetting(parent.fragment.baseActivity)
        return true
    }

}
