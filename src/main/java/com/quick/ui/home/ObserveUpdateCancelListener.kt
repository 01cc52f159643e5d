/*
 * Cancel handler for the forced-upgrade dialog. It calls finishAffinity, which finishes this
 * activity and those below it in the task with the same affinity, and returns true.
 */
package com.quick.ui.home

import android.app.Activity
import android.support.v4.app.ActivityCompat
import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

internal class ObserveUpdateCancelListener(private val observer: UpdateObserver) : OnDialogButtonClickListener {
    override fun onClick(dialog: BaseDialog?, v: View?): Boolean {
        ActivityCompat.finishAffinity(observer.fragment.baseActivity as Activity)
        return true
    }
}
