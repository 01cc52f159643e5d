/*
 * Binds each claim record into an item_claim_record row: the tips text, the apply time, and a
 * status image that appears only when the record carries a nonzero image value. Clicks on the card
 * view are registered with the adapter, so its child-click listener handles them.
 */
package com.quick.ui.benefit

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.ClaimRecordResp
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadCarPic

class ClaimRecordsListAdapter : BaseQuickAdapter<ClaimRecordResp, IBaseViewHolder>(R.layout.item_claim_record, null) {
    override fun convert(holder: IBaseViewHolder, item: ClaimRecordResp) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.tips).text = item.tips

        holder.itemView.findViewById<AppCompatTextView>(R.id.timeLong)
                .text = item.applyTime ?: ""
        if(item.statusImg != 0) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.img).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.img).loadCarPic(item.statusImg)
        } else {
            // Hiding the view in this branch stops a recycled row from still showing an earlier
            // record's image.
            holder.itemView.findViewById<AppCompatImageView>(R.id.img).visibility = View.GONE
        }

        holder.addOnClickListener(R.id.card)
    }
}
