/*
 * Binds EditAddressReq items to rows of item_address_list for a BaseQuickAdapter list. convert
 * fills in the name, the phone and the joined address, and switches the default-address icon and
 * label. It also registers itemEdit as a child click so the adapter's child-click listener
 * receives taps on it.
 */
package com.quick.ui.user

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.EditAddressReq
import com.quick.ui.base.IBaseViewHolder

internal class MineServiceListAdapter : BaseQuickAdapter<EditAddressReq, IBaseViewHolder>(R.layout.item_address_list, null) {

    override fun convert(holder: IBaseViewHolder, item: EditAddressReq) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.addressName).text = (item.nickname ?: "")
        holder.itemView.findViewById<AppCompatTextView>(R.id.addressPhone).text = (item.cellphone ?: "")
        // Null parts become empty strings and are joined with no separator, so province "A", null
        // city, area "C" and detail "D" show as "ACD".
        holder.itemView.findViewById<AppCompatTextView>(R.id.addressContent).text = ((item.provinceName
                ?: "") + (item.cityName ?: "") + (item.areaName
                ?: "") + (item.addressDetail ?: ""))

        // Both branches set the image and the label visibility, so a recycled row never keeps the
        // default look of an earlier item.
        if (item.defaultAddress) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.addressImg).setImageResource(R.drawable.vector_address)
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemDefault).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.addressImg).setImageResource(R.drawable.vector_address_gery)
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemDefault).visibility = View.GONE
        }
        holder.addOnClickListener(R.id.itemEdit)
    }

}
