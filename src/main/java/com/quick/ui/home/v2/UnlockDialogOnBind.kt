package com.quick.ui.home.v2

import android.view.View
import cn.i9i9.util.RxUtil
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

/**
 * Wires the unlock dialog's two close controls; only btnClose sends the unlock request.
 */
class UnlockDialogOnBind(val fragment: HomeFragmentV2) : CustomDialog.OnBindView{
    /**
     * The method will be called when deciding control of components within custom Dialog's view
     *
     * @param dialog CustomDialog obj
     * @param v      view
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val btnClose= v.findViewById<View>(R.id.btnClose)
        val ivClose= v.findViewById<View>(R.id.ivClose)

        // The icon only closes the dialog, without unlocking.
        fragment.bindUi(RxUtil.click(ivClose), HomeFragmentV2ShowUnlockDialog1Consumer1<Any>(dialog))

        fragment.bindUi(RxUtil.click(btnClose), UnlockDialogCloseConsumer(this, dialog))
    }

}
