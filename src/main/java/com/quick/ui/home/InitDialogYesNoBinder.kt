/*
 * Binds a yes/no dialog. The no button is made visible and only dismisses the dialog, while yes
 * dismisses it and navigates through ARouter to the add-car route. Both handlers are attached with
 * fragment.bindUi over RxUtil click streams.
 */
package com.quick.ui.home

import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.TextView
import cn.i9i9.util.RxUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.ui.base.IBaseFragment
import io.reactivex.functions.Consumer

internal class InitDialogYesNoBinder(private val fragment: IBaseFragment<*>) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val btnYes = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnYes)
        val btnNo = v.findViewById<TextView>(R.id.btnNo)
        btnNo.visibility = View.VISIBLE
        fragment.bindUi(RxUtil.click(btnYes), Consumer {
            dialog.doDismiss()
            // fromGarage is passed as true, the route uses right-in and left-out animations, and
            // the fragment's activity is the navigation context.
            ARouter.getInstance().build("/route/car/add_car")
                    .withBoolean("fromGarage", true)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(fragment.baseActivity)
        })

        fragment.bindUi(RxUtil.click(btnNo), Consumer {
            dialog.doDismiss()
        })
    }
}
