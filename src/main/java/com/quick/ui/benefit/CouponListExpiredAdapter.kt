/*
 * Binds used or expired coupon items into item_coupon_v3_expired rows. Each row shows the name,
 * end time, tips and an amount shown either as a price or as a day count. A detail panel follows
 * the item's isShow flag. Tapping the arrow text or the arrow icon flips that flag and updates the
 * panel and icon in place. Because the flag is stored on the item, a recycled row shows the right
 * state when rebound. The button label depends on the type given at construction.
 */
package com.quick.ui.benefit

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.CouponItemEntity
import com.quick.ui.base.IBaseViewHolder

@SuppressLint("SetTextI18n")
class CouponListExpiredAdapter(xType:String)
    : BaseQuickAdapter<CouponItemEntity, IBaseViewHolder>(R.layout.item_coupon_v3_expired, null){

    /**
     * The type is fixed for the adapter's lifetime: "01" labels every button 已使用, and any other
     * value gives 已过期.
     */
    val type: String = xType

    override fun convert(holder: IBaseViewHolder, item: CouponItemEntity) {

        holder.itemView.findViewById<AppCompatTextView>(R.id.itemCouponName)
                .text = item.name

        holder.itemView.findViewById<AppCompatTextView>(R.id.itemEndTime)
                .text = item.getEndTimeStr()

        // For example, couponVal 10 shows "¥ 10" when isPriceAmount is true and "10 天" otherwise.
        if (item.isPriceAmount()) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemAmount)
                    .text = "¥ ${item.couponVal}"
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemAmount)
                    .text = "${item.couponVal} 天"
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.itemTips)
                .text = item.getTips()

        // The panel and arrow are set from isShow on every bind, so a recycled row never keeps
        // another item's expanded state.
        holder.itemView.findViewById<ImageView>(R.id.bgCoupon2).visibility =
                if (item.isShow) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.ivArrow).setImageResource(
                if (item.isShow) R.mipmap.mxk_arrow_up else R.mipmap.mxk_arrow_down)

        // Both click listeners are reassigned on each bind, so they capture the holder and item
        // currently bound to this row.
        holder.itemView.findViewById<AppCompatTextView>(R.id.itemArrow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                expendMoreInfo(holder, item)
            }

        })

        holder.itemView.findViewById<ImageView>(R.id.ivArrow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                expendMoreInfo(holder, item)
            }

        })

        holder.itemView.findViewById<AppCompatButton>(R.id.btnUse).text =
                (if (type == "01") "已使用" else  "已过期")
    }

    /**
     * The flag is flipped and mirrored straight onto the views, without notifying the adapter, so
     * only this row changes. The mapping must match convert: visible panel with the up arrow,
     * hidden panel with the down arrow.
     */
    private fun expendMoreInfo(holder: IBaseViewHolder, item: CouponItemEntity) {
        if (item.isShow) {
            holder.itemView.findViewById<ImageView>(R.id.bgCoupon2).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivArrow).setImageResource(R.mipmap.mxk_arrow_down)
            item.isShow = false
        } else {
            holder.itemView.findViewById<ImageView>(R.id.bgCoupon2).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivArrow).setImageResource(R.mipmap.mxk_arrow_up)
            item.isShow = true
        }
    }
}
