/*
 * Binds popup selection rows, one row per PopupSelectItem, showing the name and a check mark for
 * the chosen item. Taps on the row view are routed through the adapter's child-click callback.
 */
package com.quick.ui.car

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.PopupSelectItem
import com.quick.ui.base.IBaseViewHolder

class PopItemAdapter(list: ArrayList<PopupSelectItem>) : BaseQuickAdapter<PopupSelectItem, IBaseViewHolder>(R.layout.item_popup_select, list) {

    override fun convert(helper: IBaseViewHolder, item: PopupSelectItem) {
        val itemView = helper.itemView
        val tvName = itemView.findViewById<TextView>(R.id.name)
        tvName.text = item.name
        val ivCheck = itemView.findViewById<ImageView>(R.id.checked)
        // INVISIBLE rather than GONE keeps the check mark's space, so rows stay the same width
        // whether checked or not.
        ivCheck.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE

        // Clicks arrive as child clicks with this view id, so the host must set an item-child
        // click listener, not only an item click listener.
        helper.addOnClickListener(com.quick.qymotor.R.id.itemPopup)
    }


}
