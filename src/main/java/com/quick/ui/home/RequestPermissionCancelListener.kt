/*
 * Cancel button of the location-permission dialog: it closes the dialog and still queries activity
 * info, so declining location does not skip that request.
 */
package com.quick.ui.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

internal class RequestPermissionCancelListener(private val consumer: PermissionResultConsumer) : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        dialog!!.doDismiss()
        consumer.fragment.mViewModel.queryActivityInfo()
        return true
    }

}
