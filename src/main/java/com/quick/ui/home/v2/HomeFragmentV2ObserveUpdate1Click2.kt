/*
 * Cancel handler for the forced-upgrade dialog. Instead of dismissing, it calls finishAffinity,
 * which finishes the fragment's activity and those below it in the same task.
 */
package com.quick.ui.home.v2

import android.support.v4.app.ActivityCompat
import android.view.View

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

class HomeFragmentV2ObserveUpdate1Click2(private val outer: HomeFragmentV2ObserveUpdate1) : OnDialogButtonClickListener{
    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        ActivityCompat.finishAffinity(outer.fragment.baseActivity)
        return true
    }
}
