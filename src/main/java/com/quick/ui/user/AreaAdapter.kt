/*
 * Binds each AreaResp to an item_textview row by showing its areaName in the row's textView. The
 * adapter is created with no data, so rows appear only once a list is supplied.
 */
package com.quick.ui.user

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.AreaResp
import com.quick.ui.base.IBaseViewHolder

internal class AreaAdapter : BaseQuickAdapter<AreaResp, IBaseViewHolder>(R.layout.item_textview, null) {
    override fun convert(holder: IBaseViewHolder, item: AreaResp) {
        val itemView = holder.itemView
        itemView.findViewById<AppCompatTextView>(R.id.textView).text = item.areaName
    }
}
