/*
 * Fills the vehicle picker dialog's layout when it is shown: it sets the title, hides the tip
 * texts, shows the add-car button and lists the vehicles, preselecting the one whose VIN matches
 * the activity's current VIN. The chosen index lives in one IntRef, which the row click listener
 * writes and the confirm consumer reads. The add, cancel and confirm buttons are bound through the
 * activity's bindUi.
 */
package com.quick.ui.benefit

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.i9i9.util.RxUtil

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.Vehicle

import kotlin.jvm.internal.Ref

class BindCarOnBindView(val activity: SupplementInfoActivity, val list: MutableList<Vehicle>) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tv_title: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.dialogTitle)
        val tv_tips: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.dialogTips)
        val tv_left_tips: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.dialogLeftTips)
        tv_title.text = "选择车辆"
        tv_tips.visibility = View.GONE
        tv_left_tips.visibility = View.INVISIBLE
        val btnCancel = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnCancel)
        val btnSure = v.findViewById<AppCompatButton>(R.id.btnSure)
        val list = v.findViewById<RecyclerView>(R.id.selectList)
        val btnAddNewCar = v.findViewById<AppCompatTextView>(R.id.btnAddNewCar)
        btnAddNewCar.visibility = View.VISIBLE

        val addAdapter = AddBindCarAdapter()
        list.adapter = addAdapter

        // shared with the item click and confirm handlers
        val selectPosition = Ref.IntRef()
        // -1 means no vehicle is chosen, and the confirm handler refuses to proceed while the
        // index stays -1.
        selectPosition.element = -1
        // Matches each vehicle against the VIN now shown on the activity. If several match, the
        // last index wins; if none match, the index stays -1. Entries that do not match keep
        // whatever select flag they already had.
        this.list.forEachIndexed { index, vehicle ->
            if (vehicle.vin == activity.findViewById<AppCompatTextView>(R.id.tvVin).text.toString()) {
                vehicle.select = true
                selectPosition.element = index
            }
        }

        addAdapter.setNewData(this.list)
        addAdapter.onItemClickListener = BindCarItemClickListener(this, selectPosition, addAdapter)
        activity.bindUi(RxUtil.click(btnAddNewCar), BindCarAddConsumer(this, dialog))
        activity.bindUi(RxUtil.click(btnCancel), BindCarCancelConsumer(dialog))
        // All three handlers receive the same selectPosition instance, so a row tap changes what
        // confirm reads.
        activity.bindUi(RxUtil.click(btnSure), BindCarSureConsumer(this, selectPosition, dialog))
    }
}
