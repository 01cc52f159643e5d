package com.quick.ui.home.v2

import android.os.Handler
import android.view.View
import cn.i9i9.util.RxUtil
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class SuccessDialogOnBind(val fragment: HomeFragmentV2) : CustomDialog.OnBindView{
    /**
     * The method will be called when deciding control of components within custom Dialog's view
     *
     * @param dialog CustomDialog obj
     * @param v      view
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val ivClose= v.findViewById<View>(R.id.ivClose)
        fragment.bindUi(RxUtil.click(ivClose), SuccessDialogCloseConsumer(this, dialog))
        // Dismisses after 3000 ms whether or not the icon was tapped; the runnable returns early
        // once the fragment is finishing.
        Handler().postDelayed(SuccessDialogDelayedDismiss(this, dialog), 3000)
    }

}
