/*
 * Postpone handler for the optional-upgrade dialog. As a stateless object, one instance serves
 * every dialog, and it only dismisses.
 */
package com.quick.ui.home.v2

import android.view.View

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object HomeFragmentV2ObserveUpdate1Click4 : OnDialogButtonClickListener{
    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        baseDialog?.doDismiss()
        return true
    }


}
