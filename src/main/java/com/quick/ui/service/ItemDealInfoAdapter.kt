/*
 * Binds each DealInfo handling step to a row of the item_deal_info layout. Each row shows the
 * step's formatted creation time and a label chosen from its before and after statuses. It shows
 * the remark only when the step has one. Every branch sets the view state in both directions, so
 * recycled rows never keep values from an earlier item.
 */
package com.quick.ui.service

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil

class ItemDealInfoAdapter : BaseQuickAdapter<DealInfo, IBaseViewHolder>(R.layout.item_deal_info, null) {
    override fun convert(helper: IBaseViewHolder, item: DealInfo) {
        // A time of zero skips the date. The view is then cleared, because rows are reused.
        if (item.createdAt != 0L) {
            // A null result from formatDate is shown as empty text.
            helper.itemView.findViewById<TextView>(R.id.dateOne).text = DateUtil.formatDate(item.createdAt, "yyyy-MM-dd HH:mm") ?: ""
        } else {
            helper.itemView.findViewById<TextView>(R.id.dateOne).text = ""
        }
        // The label comes from the status pair: 1→1 is "handling time", 1→2 is "suspend time" and
        // 2→1 is "activate time". Any other pair, such as 2→2 or 0→0, falls through to "completion
        // time".
        if (item.handleBeforeStatus == 1 && item.handleAfterStatus == 1) {
            helper.itemView.findViewById<TextView>(R.id.text).text = "处理时间:"
        } else if (item.handleBeforeStatus == 1 && item.handleAfterStatus == 2) {
            helper.itemView.findViewById<TextView>(R.id.text).text = "挂起时间:"
        } else if (item.handleBeforeStatus == 2 && item.handleAfterStatus == 1) {
            helper.itemView.findViewById<TextView>(R.id.text).text = "激活时间:"
        } else {
            helper.itemView.findViewById<TextView>(R.id.text).text = "完成时间:"
        }

        // A null or empty remark hides both its caption and its value; the else branch makes them
        // visible again for reused rows.
        if (TextUtils.isEmpty(item.backRemark)) {
            helper.itemView.findViewById<TextView>(R.id.text2).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.remarkInfo).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.text2).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.remarkInfo).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.remarkInfo).text = item.backRemark ?: ""
        }
    }
}
