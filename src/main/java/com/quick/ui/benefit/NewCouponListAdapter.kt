/*
 * Binds coupon entities to a card layout in which every text, the logo and the arrow are tinted
 * with the item's own color. Each card has a second panel that can be expanded, and its open state
 * is kept on the entity itself. Tapping the first background toggles that panel directly on the
 * views. Taps on the use button are reported through the base adapter's child-click mechanism, so
 * the hosting screen handles them.
 */
package com.quick.ui.benefit

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.CouponItemEntity
import com.quick.ui.base.IBaseViewHolder
import kotlinx.android.synthetic.main.item_coupon_new.view.*

@SuppressLint("SetTextI18n")
class NewCouponListAdapter : BaseQuickAdapter<CouponItemEntity, IBaseViewHolder>(R.layout.item_coupon_new, null) {

    override fun convert(holder: IBaseViewHolder, item: CouponItemEntity) {

        holder.itemView.ivMxkLogo.imageTintList = ColorStateList.valueOf(item.color)
        holder.itemView.ivArrow.imageTintList = ColorStateList.valueOf(item.color)
        holder.itemView.itemCouponName.setTextColor(item.color)
        holder.itemView.itemEndTime.setTextColor(item.color)
        holder.itemView.itemAmount.setTextColor(item.color)
        holder.itemView.itemTips.setTextColor(item.color)
        holder.itemView.btnUse.setTextColor(item.color)
        holder.itemView.itemArrow.setTextColor(item.color)
        holder.itemView.bgCoupon1.setImageResource(item.background1)
        holder.itemView.bgCoupon2.setImageResource(item.background2)
        // Visibility and the arrow icon are restored from item.isShow on every bind, because a
        // recycled view may still show another item's expanded state.
        holder.itemView.bgCoupon2.visibility = if (item.isShow) View.VISIBLE else View.GONE
        holder.itemView.ivArrow.setImageResource(if (item.isShow) R.mipmap.mxk_arrow_up else R.mipmap.mxk_arrow_down)
        // When canUse() is false the button is disabled and given a grey tint; otherwise it gets
        // the light tint.
        holder.itemView.btnUse.isEnabled = item.canUse()
        holder.itemView.btnUse.backgroundTintList = if (item.canUse()) ColorStateList.valueOf(Color.parseColor("#FFF2F2")) else ColorStateList.valueOf(Color.parseColor("#9E9E9E"))
        holder.itemView.btnUse.text = item.btnText
        holder.itemView.itemCouponName.text = item.name
        holder.itemView.itemEndTime.text = "有效期：至${item.endDate}"
        holder.itemView.itemAmount.text = item.transAmount()
        holder.itemView.itemTips.text = item.getTips()

        // This listener is replaced on each bind, so the toggle always acts on the item currently
        // bound to this holder.
        holder.itemView.bgCoupon1.setOnClickListener {
            expendMoreInfo(holder, item)
        }

        holder.addOnClickListener(com.quick.qymotor.R.id.btnUse)

    }

    // Flips isShow and updates only this holder's views, without notifying the adapter; since the
    // flag lives on the entity, a later rebind reproduces the same state.
    private fun expendMoreInfo(holder: IBaseViewHolder, item: CouponItemEntity) {
        if (item.isShow) {
            holder.itemView.bgCoupon2.visibility = View.GONE
            holder.itemView.ivArrow.setImageResource(R.mipmap.mxk_arrow_down)
            item.isShow = false
        } else {
            holder.itemView.bgCoupon2.visibility = View.VISIBLE
            holder.itemView.ivArrow.setImageResource(R.mipmap.mxk_arrow_up)
            item.isShow = true
        }
    }

}
