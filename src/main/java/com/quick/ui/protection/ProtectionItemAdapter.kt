/*
 * Binds each GetProtectionResp to a protection card showing owner name, phone, covered years, cost
 * in yuan and order number.
 */
package com.quick.ui.protection

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.GetProtectionResp
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.MapUtil

class ProtectionItemAdapter : BaseQuickAdapter<GetProtectionResp, IBaseViewHolder>(R.layout.item_protection_card, null) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: IBaseViewHolder, item: GetProtectionResp) {
        // safetyLimit 1 shows 2 years; any other value, such as 0 or 2, shows 3.
        val limitYear = if (item.safetyLimit == 1) 2 else 3
        helper.itemView.findViewById<TextView>(R.id.itemName).text = "${item.vehicleName}"
        helper.itemView.findViewById<TextView>(R.id.itemPhone).text = "${item.vehicleMobile}"
        helper.itemView.findViewById<TextView>(R.id.itemProtectYear).text = "${limitYear}年"
        // The pay price is formatted by MapUtil before the 元 suffix is added.
        helper.itemView.findViewById<TextView>(R.id.itemCost).text = "${MapUtil.moneyKeepTwoString(item.payPrice)}元"
        helper.itemView.findViewById<TextView>(R.id.protectNum).text = "${item.orderNo}"
    }
}
