/*
 * Confirm handler for the forced-upgrade dialog. It calls HomeFragment.forceUpdate with the
 * download URL and version, then dismisses the dialog. Unlike the other update listeners, it
 * returns false.
 */
package com.quick.ui.home

import android.view.View
import cn.i9i9.vo.Resource
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.entity.UpdateEntity

internal class ObserveUpdateOkListener(private val observer: UpdateObserver, private val resource: Resource<UpdateEntity>) : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        observer.fragment.forceUpdate(resource.data?.downloadUrl!!, resource.data?.latestVersion ?: "")
        dialog!!.doDismiss()
        return false
    }
}
