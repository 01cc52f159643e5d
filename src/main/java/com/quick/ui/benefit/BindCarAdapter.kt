/*
 * Binds each Vehicle into a row of the bind-car dialog layout, filling in the service car name,
 * VIN and picture, and showing a check mark on selected items. The base adapter calls convert for
 * each row it shows, so every view is set on every call.
 */
package com.quick.ui.benefit

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.Vehicle
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadCarPic

class BindCarAdapter : BaseQuickAdapter<Vehicle, IBaseViewHolder>(R.layout.item_dialog_bind_car, null) {
    override fun convert(holder: IBaseViewHolder, item: Vehicle) {
        val itemCarName = holder.itemView.findViewById<AppCompatTextView>(R.id.itemCarName)
        itemCarName.text = item.serviceCarName
        val itemCarCode = holder.itemView.findViewById<AppCompatTextView>(R.id.itemCarCode)
        itemCarCode.text = item.vin ?: ""
        // Uses the first brand image only when model, brand and image list are all present and the
        // list is non-empty. A null anywhere in that chain, or an empty list, falls back to the
        // app icon.
        if (!item.model?.brand?.images.isNullOrEmpty()) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.itemImg).loadCarPic(item.model?.brand?.images!![0], R.mipmap.app_icon)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.itemImg).loadCarPic(R.mipmap.app_icon)
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.itemSelectImg).visibility = if (item.select) View.VISIBLE else View.GONE
    }
}
