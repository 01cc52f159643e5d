/*
 * Wires the time picker's custom layout: the cancel icon dismisses the picker, and the finish text
 * calls returnData and then dismisses. Both click streams are subscribed directly instead of
 * through the activity's bindUi.
 */
package com.quick.ui.benefit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.bigkoo.pickerview.listener.CustomListener
import com.quick.R

class TimePickerCustomListener(val activity: SupplementInfoActivity) : CustomListener {
    override fun customLayout(v: View) {
        val tvFinish: TextView = v.findViewById<TextView>(R.id.tv_finish)
        val ivCancel: ImageView = v.findViewById<ImageView>(R.id.iv_cancel)
        RxUtil.click(ivCancel).subscribe(TimePickerCancelConsumer(this))

        RxUtil.click(tvFinish).subscribe(TimePickerFinishConsumer(this))
    }
}
