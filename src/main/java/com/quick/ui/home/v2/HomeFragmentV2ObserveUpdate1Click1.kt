/*
 * Confirm handler for the forced-upgrade dialog. It passes downloadUrl and latestVersion (an empty
 * string when null) to the fragment's forceUpdate, then dismisses the dialog.
 */
package com.quick.ui.home.v2

import android.view.View

import cn.i9i9.vo.Resource

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.entity.UpdateEntity

class HomeFragmentV2ObserveUpdate1Click1(private val outer: HomeFragmentV2ObserveUpdate1,
                                         val resource: Resource<UpdateEntity>?) : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        outer.fragment.forceUpdate(resource?.data?.downloadUrl ?: throw NullPointerException(), resource?.data?.latestVersion ?: "")
        baseDialog?.doDismiss()
        // Returns false, while the other update-dialog buttons return true.
        return false
    }
}
