/*
 * Binds each ServiceRecordResp to a service-record row. The row shows the service type title, a
 * status word, the formatted application time and the address. It also registers a click on the
 * row layout for the adapter's child-click listener.
 */
package com.quick.ui.service

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.ServiceRecordResp
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil
import com.fentavel.android.lib.utils.JLogUtil

class ItemRecordAdapter : BaseQuickAdapter<ServiceRecordResp, IBaseViewHolder>(R.layout.item_service_record_v3, null) {
    override fun convert(helper: IBaseViewHolder, item: ServiceRecordResp) {
        JLogUtil.d("convert --> $item")
        // Only type 1 is collision assistance; every other type is shown as theft-recovery
        // assistance.
        helper.itemView.findViewById<TextView>(R.id.title).text = if (item.getType() == 1) "碰撞协助救援服务" else "被盗协助找回服务"
        // Status 1 means processing and 2 means suspended; any other value, including unknown
        // ones, shows as processed.
        helper.itemView.findViewById<TextView>(R.id.status).text = when (item.getStatus()) {
            1 -> "处理中"
            2 -> "已挂起"
            else -> "已处理"
        }
        helper.itemView.findViewById<TextView>(R.id.date).text = DateUtil.formatDate(item.getApplicationTime(), "yyyy-MM-dd HH:mm")
        helper.itemView.findViewById<TextView>(R.id.address).text = item.getAddress()
        // Only clicks on itemLayout reach the adapter's child-click callback.
        helper.addOnClickListener(R.id.itemLayout)
    }
}
