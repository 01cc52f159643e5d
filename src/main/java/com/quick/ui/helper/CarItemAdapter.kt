/*
 * Binds each Vehicle into one row of the home car list, showing its name, marking the current
 * vehicle with an icon and a highlighted background, and loading its first brand image with the
 * app icon as placeholder and fallback. convert runs for every row as it scrolls into view, and
 * row views are reused, so each branch sets every view state itself.
 */
package com.quick.ui.helper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.Vehicle
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadCarPic

class CarItemAdapter : BaseQuickAdapter<Vehicle, IBaseViewHolder>(R.layout.item_home_car_list, null) {
    override fun convert(helper: IBaseViewHolder, item: Vehicle) {
        helper.itemView.findViewById<TextView>(R.id.brand).text = item.carName
        // Both branches set the icon and the background, because a reused row still shows what the
        // previous item set. INVISIBLE keeps the icon's space, so the name does not shift.
        if (item.current) {
            helper.itemView.findViewById<ImageView>(R.id.currentCar).visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.itemCar).setBackgroundColor(R.color.current_bg.toColor())
        } else {
            helper.itemView.findViewById<ImageView>(R.id.currentCar).visibility = View.INVISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.itemCar).setBackgroundColor(R.color.white.toColor())

        }
        // A null model, brand or image list gives null here, and the else branch treats that the
        // same as an empty list.
        val images: List<String>? = item.model?.brand?.images

        if (!images.isNullOrEmpty()) {
            helper.itemView.findViewById<ImageView>(R.id.brandImage)
                    .loadCarPic(images.get(0), R.mipmap.app_icon)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.brandImage)
                    .loadCarPic(R.mipmap.app_icon)
        }
        // Taps on the row container reach the adapter's child-click listener rather than the
        // item-click listener.
        helper.addOnClickListener(com.quick.qymotor.R.id.itemCar)
    }
}
