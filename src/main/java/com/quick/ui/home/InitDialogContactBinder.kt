/*
 * Binds the contact dialog's views. It makes the close icon visible, wires the contact button to
 * dismiss the dialog and call the service number through the fragment, and wires the close icon to
 * dismiss only. Both handlers are attached through fragment.bindUi with RxUtil click streams.
 */
package com.quick.ui.home

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.view.View
import cn.i9i9.util.RxUtil
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.ui.base.IBaseFragment
import io.reactivex.functions.Consumer

internal class InitDialogContactBinder(private val fragment: IBaseFragment<*>) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        // The contact button id comes from the com.quick.qymotor R class, while the close icon
        // uses com.quick.R.
        val btnContact = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnContact)
        val btnClose = v.findViewById<AppCompatImageView>(R.id.btnClose)
        btnClose.visibility = View.VISIBLE
        fragment.bindUi(RxUtil.click(btnContact), Consumer {
            dialog.doDismiss()
            fragment.callServiceNumber(fragment.baseActivity)
        })

        fragment.bindUi(RxUtil.click(btnClose), Consumer {
            dialog.doDismiss()
        })
    }
}
