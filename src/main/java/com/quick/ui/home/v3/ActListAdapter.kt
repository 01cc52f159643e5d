/*
 * Binds each RideActEntity to an item_home_act row, showing its status text, name and cover image,
 * and registers the card view so its clicks reach the adapter's child-click listener.
 */
package com.quick.ui.home.v3

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.RideActEntity
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadMallNetPic
import com.ruffian.library.widget.RImageView

class ActListAdapter: BaseQuickAdapter<RideActEntity, IBaseViewHolder>(
    R.layout.item_home_act, null) {
    override fun convert(holder: IBaseViewHolder, item: RideActEntity) {
        holder.addOnClickListener(R.id.card)
        val itemView =holder.itemView
        //设置状态
        val titleTv = itemView.findViewById<TextView>(R.id.tvStatus)
        titleTv.text = item.status_desc
        // Only the exact text "正在进行" turns yellow, and every other status sets white, which also
        // clears the colour kept by a recycled row.
        if(item.status_desc=="正在进行") {
            itemView.findViewById<TextView>(R.id.tvStatus).setTextColor(0xFFFFDD5D.toInt())
        }else{
            itemView.findViewById<TextView>(R.id.tvStatus).setTextColor(0xFFFFFFFF.toInt())
        }
        //设置名称
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = item.name

        //设置封面
        val ivPic= itemView.findViewById<RImageView>(R.id.ivPic)
        loadMallNetPic(ivPic, item.image, 0)
    }

}
