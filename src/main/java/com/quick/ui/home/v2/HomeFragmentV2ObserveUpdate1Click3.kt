/*
 * Confirm handler for the optional-upgrade dialog. It hands downloadUrl and latestVersion
 * (defaulting to an empty string) to the fragment's update, then dismisses.
 */
package com.quick.ui.home.v2

import android.view.View

import cn.i9i9.vo.Resource

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.entity.UpdateEntity

class HomeFragmentV2ObserveUpdate1Click3(private val outer: HomeFragmentV2ObserveUpdate1,
                                         val resource: Resource<UpdateEntity>?
) : OnDialogButtonClickListener{

    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        // Throws only if downloadUrl is null at click time; the observer checked it before showing
        // the dialog.
        outer.fragment.update(resource?.data?.downloadUrl ?: throw NullPointerException(), resource?.data?.latestVersion ?: "")
        baseDialog?.doDismiss()
        return true
    }
}
