/*
 * Binds one EntriesEntity to a message row. It builds a vehicle label and fills in the date,
 * address and type. It colours the title by read state and registers the row's two buttons as
 * child-click targets for the adapter's child-click listener.
 */
package com.quick.ui.user

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.EntriesEntity
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil

internal class ItemMessageAdapter : BaseQuickAdapter<EntriesEntity, IBaseViewHolder>(R.layout.item_message_v3, null) {


    override fun convert(helper: IBaseViewHolder, item: EntriesEntity) {
        val sb = StringBuilder("")
        // Plain let is used here, not ?.let, so a null name still reaches TextUtils.isEmpty, which
        // treats null as empty and skips it.
        item.vehicle?.model?.brand?.name.let { if (!TextUtils.isEmpty(it)) sb.append("$it ") }
        item.vehicle?.model?.name.let { if (!TextUtils.isEmpty(it)) sb.append("$it ") }
        item.vehicle?.license_plate_number.let { if (!TextUtils.isEmpty(it)) sb.append(it) }
        // The VIN is the fallback only when brand, model and plate are all empty; for example,
        // brand "A", model "B" and no plate give "A B " with a trailing space.
        if (sb.toString().isEmpty()) sb.append(item?.vehicle?.vin ?: "")

        helper.itemView.findViewById<TextView>(R.id.carName).text = sb.toString()
        // Falls back to an empty string when formatDate returns null.
        helper.itemView.findViewById<TextView>(R.id.itemDate).text = DateUtil.formatDate(item.trigger_at) ?: ""
        helper.itemView.findViewById<TextView>(R.id.itemAddress).text = item.address ?: ""
        helper.itemView.findViewById<TextView>(R.id.itemTitle).text = item.type.toString()

        // Both branches set a colour, so a recycled row does not keep the previous item's title
        // colour.
        if (item.is_read) {
            helper.itemView.findViewById<TextView>(R.id.itemTitle).setTextColor(Color.WHITE)
        } else {
            // The colour resource id is turned into a colour int by the app's toColor extension.
            helper.itemView.findViewById<TextView>(R.id.itemTitle).setTextColor(R.color.message_title.toColor())
        }
        helper.addOnClickListener(R.id.btnMore)
        helper.addOnClickListener(R.id.btnToMap)
    }

}
