/*
 * A shared PopupWindow dismiss listener whose callback does nothing.
 */
package com.quick.ui.home

import android.widget.PopupWindow

internal object PopUpCarDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {}
}
