/*
 * A single shared popup dismiss listener; dismissing does nothing.
 */
package com.quick.ui.helper

import android.widget.PopupWindow

internal object PopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
