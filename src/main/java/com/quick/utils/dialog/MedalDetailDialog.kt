/*
 * Shows a non-cancelable detail dialog for a medal: its acquire date (or a fixed text when the
 * date is missing), its hint text, and its icon loaded with Glide. A share button appears only for
 * medals whose status is true. Tapping it closes the dialog and routes to the medal share screen,
 * passing the medal along.
 */
package com.quick.utils.dialog

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.kongzue.dialog.v3.CustomDialog
import com.quick.entity.MedalBean
import com.quick.qymotor.R
import com.quick.utils.DateUtil

class MedalDetailDialog {
    companion object {

        fun showDialog(activity: AppCompatActivity, medal: MedalBean) {
            CustomDialog.build(activity, R.layout.dialog_medal_detail, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tvDate = v.findViewById<TextView>(R.id.tvDate)
                    val tvDesc = v.findViewById<TextView>(R.id.tvDesc)
                    val btnShare = v.findViewById<TextView>(R.id.btnShare)
                    val iv_cs = v.findViewById<ImageView>(R.id.iv_cs)
                    // The fallback runs only when acquireTime is null; the let block returns Unit,
                    // which is non-null, so the elvis is never taken after formatting.
                    medal.acquireTime?.let {
                        tvDate.text = DateUtil.chineseDateFormat(it)
                    } ?: let {
                        tvDate.text = "未获得"
                    }
                    tvDesc.text = medal.medalHint
                    val ivClose = v.findViewById<View>(R.id.ivClose)
                    ivClose.setOnClickListener {
                        dialog.doDismiss()
                    }
                    // The placeholder is shown until the icon loads, and both original and
                    // transformed images are kept in the disk cache.
                    Glide.with(activity).load(medal.medalIcon)
                        .placeholder(R.mipmap.icon_medal_cs_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_cs)

                    // A null medalStatus counts as false and hides the button.
                    btnShare.visibility = if (medal.medalStatus == true) View.VISIBLE else View.GONE
                    btnShare.setOnClickListener {
                        // The dialog is dismissed before navigating; the medal travels to the
                        // share route as a Serializable under "KEY_DATA".
                        dialog.doDismiss()
                        ARouter.getInstance().build("/route/user/medal_share")
                            .withSerializable("KEY_DATA", medal)
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(activity)
                    }
                }
            })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show()
        }
    }
}
