/*
 * Confirm handler for the optional-upgrade dialog. It passes downloadUrl and latestVersion (empty
 * if absent) to HomeFragment.update, then closes the dialog. UpdateObserver only attaches it when
 * downloadUrl is non-empty.
 */
package com.quick.ui.home

import android.view.View
import cn.i9i9.vo.Resource
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.entity.UpdateEntity

internal class ObserveUpdateNoUpgradeListener(private val observer: UpdateObserver, private val resource: Resource<UpdateEntity>) : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        observer.fragment.update(resource.data?.downloadUrl!!, resource.data?.latestVersion ?: "")
        dialog!!.doDismiss()
        return true
    }
}
