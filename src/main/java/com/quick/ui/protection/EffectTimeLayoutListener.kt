/*
 * Wires the custom layout of ProtectionAddActivity's effective-time picker: the cancel icon only
 * closes it.
 */
package com.quick.ui.protection

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.bigkoo.pickerview.listener.CustomListener
import com.quick.R

class EffectTimeLayoutListener(private val activity: ProtectionAddActivity): CustomListener {
    override fun customLayout(v: View) {
        val finish = v.findViewById<TextView>(R.id.tv_finish)
        RxUtil.click(v.findViewById<ImageView>(R.id.iv_cancel)).subscribe { activity.effectTimePicker.dismiss() }
        RxUtil.click(finish).subscribe {
            // The finish text delivers the selection with returnData() before dismiss() closes the
            // picker.
            activity.effectTimePicker.returnData()
            activity.effectTimePicker.dismiss()
        }
    }
}
