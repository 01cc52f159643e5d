/*
 * Cancel button of the location dialog. It is a stateless singleton that only dismisses, leaving
 * location off without asking again.
 */
package com.quick.ui.home.v2

import android.view.View

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object HomeFragmentV2RequestPermissions1Click2 : OnDialogButtonClickListener{
    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        baseDialog?.doDismiss()
        return true
    }

}
