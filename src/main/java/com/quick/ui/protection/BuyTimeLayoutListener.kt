/*
 * Wires the custom layout of ProtectionAddActivity's purchase-time picker: the cancel icon only
 * closes it.
 */
package com.quick.ui.protection

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.bigkoo.pickerview.listener.CustomListener
import com.quick.R

class BuyTimeLayoutListener(private val activity: ProtectionAddActivity): CustomListener {
        override fun customLayout(v: View) {
            val finish = v.findViewById<TextView>(R.id.tv_finish)
            RxUtil.click(v.findViewById<ImageView>(R.id.iv_cancel)).subscribe {  activity.buyTimePicker.dismiss() }
            RxUtil.click(finish).subscribe {
                // The finish text hands the chosen value over with returnData() before dismiss()
                // closes the picker.
                activity.buyTimePicker.returnData()
                activity.buyTimePicker.dismiss()
            }
        }
    }
