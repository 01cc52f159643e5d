/*
 * Binds each SearchStoreEntity to item_store by showing its name in tv_name. It also registers
 * itemLayout as a child click target, so the adapter's child-click listener can react when a row
 * is tapped.
 */
package com.quick.ui.protection

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.SearchStoreEntity
import com.quick.ui.base.IBaseViewHolder

/**
 * @Description 经销商列表item
 */
internal class StoreItemAdapter : BaseQuickAdapter<SearchStoreEntity, IBaseViewHolder>(R.layout.item_store, null) {
    override fun convert(helper: IBaseViewHolder, item: SearchStoreEntity) {
        val itemView = helper.itemView
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        tv_name.text = item.name
        helper.addOnClickListener(R.id.itemLayout)
    }
}
