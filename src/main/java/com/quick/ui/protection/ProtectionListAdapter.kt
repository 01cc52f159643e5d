/*
 * Binds each protection order to one list row. The row shows a status label with a colour, the
 * vehicle, the coverage period, the holder name and the creation date. The numeric status decides
 * which of the delete and edit buttons are visible. The row and both buttons are registered as
 * child-click targets, so ProtectionListActivity handles the taps through its item-child listener.
 */
package com.quick.ui.protection

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.app.getSecretName
import com.quick.entity.ProtectionListEntity
import com.quick.entity.local.ProtectionStatus
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil

import java.util.Date

/**
 * The adapter starts with no data. The activity fills it through setNewData and addData.
 */
class ProtectionListAdapter : BaseQuickAdapter<ProtectionListEntity, IBaseViewHolder>
(R.layout.item_protection_list, null) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: IBaseViewHolder, item: ProtectionListEntity) {
        val itemView = helper.itemView
        val status = item.status
        val statusName = ProtectionStatus.getStatusName(status)
        itemView.findViewById<TextView>(R.id.status).text = statusName
        // Status 1 is orange with no buttons. Statuses 2 and 3 are orange with edit only, 4, 5 and
        // 9 are grey with delete only, and 6, 7 and 8 are green with no buttons. Any other status
        // is grey with no buttons. Every branch sets the colour and both buttons because rows are
        // reused, so values left from a previous item must be overwritten.
        when (status) {
            1 -> {
                itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#FF6633"))
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnDel).visibility = View.GONE
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnEdit).visibility = View.GONE
            }
            3, 2 -> {
                itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#FF6633"))
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnDel).visibility = View.GONE
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnEdit).visibility = View.VISIBLE
            }
            4, 9, 5 -> {
                itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#929292"))
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnDel).visibility = View.VISIBLE
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnEdit).visibility = View.GONE
            }
            8, 7, 6 -> {
                itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#63B20D"))
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnDel).visibility = View.GONE
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnEdit).visibility = View.GONE
            }
            else -> {
                itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#929292"))
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnDel).visibility = View.GONE
                itemView.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnEdit).visibility = View.GONE
            }
        }


        // The joined text always contains the separating space, so it is trimmed before the blank
        // check. When brand, model and plate are all empty, the VIN is shown instead.
        var realCar = item.brand + item.vehicleModel + " " + item.licenseNumber
        if (realCar.trim().isBlank())
            realCar = item.vin
        itemView.findViewById<AppCompatTextView>(R.id.tv_vehicle).text = realCar

        //保障年限
        val safeTime = if (item.safetyLimit == 1) 2 else 3
        //操作时间
        val createdTime = item.operantTime ?: 0L
        // A missing or non-positive operantTime falls back to the current time.
        val nowTime = if (createdTime > 0L) Date(createdTime) else Date()
        val operatorTime = DateUtil.pointDateFormat(nowTime.time)
        //到期时间=操作时间+年限
        val expireDate = org.joda.time.DateTime(nowTime).plusYears(safeTime)
        // The end date is the start plus safeTime years, computed with Joda-Time. For example, a
        // safetyLimit of 1 ends two years after the start, and any other value ends three years
        // after it.
        val expireTime = DateUtil.pointDateFormat(expireDate.millis)

        itemView.findViewById<AppCompatTextView>(R.id.tv_duration).text = "$operatorTime-$expireTime"
        // Only drivingType 1 shows the person's name, passed through getSecretName. Every other
        // type shows the company name.
        if (item.drivingType == 1) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_userName).text = getSecretName(item.userName)
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tv_userName).text = item.companyName
        }

        // This row shows createdAt, which is separate from the operation time used for the
        // coverage period.
        itemView.findViewById<TextView>(R.id.date).text = DateUtil.formatDate(item.createdAt)

        // These registrations are what make the activity's setOnItemChildClickListener receive
        // taps on the row and on both buttons.
        helper.addOnClickListener(R.id.itemLayout)
        helper.addOnClickListener(com.quick.qymotor.R.id.btnDel)
        helper.addOnClickListener(com.quick.qymotor.R.id.btnEdit)
    }

}
