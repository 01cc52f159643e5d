/*
 * Works like CarStatusFragmentRequestPermissions11 but does not open settings: the dialog closes
 * and the fragment's view model queries activity info.
 */
package com.quick.ui.helper

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

internal class CarStatusFragmentRequestPermissions12(private val parent: RequestPermissionsConsumer) : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        baseDialog.doDismiss()
        parent.fragment.mViewModel.queryActivityInfo()
        return true
    }

}
