/*
 * Settings button of the location dialog: dismisses the dialog first, then passes the fragment's
 * activity to PermissionUtil.GoToSetting.
 */
package com.quick.ui.home.v2

import android.view.View

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.quick.utils.PermissionUtil

class HomeFragmentV2RequestPermissions1Click1(private val outer: HomeFragmentV2RequestPermissions1) : OnDialogButtonClickListener{
    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        baseDialog?.doDismiss()
        PermissionUtil.GoToSetting(outer.fragment.baseActivity)
        return true
    }
}
