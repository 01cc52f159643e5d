/*
 * Binds each Vehicle to a list row. It shows the car name, marks the current car with an icon and
 * a background colour, and loads the first brand image or falls back to the app icon. It also
 * registers the row for child-click callbacks, which the adapter's item-child click listener
 * receives.
 */
package com.quick.ui.home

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
        helper.itemView.findViewById<TextView>(R.id.brand).text = item.helperCarName
        // Both branches set visibility and background because recycled rows keep whatever the
        // previous item left.
        if (item.current) {
            helper.itemView.findViewById<ImageView>(R.id.currentCar).visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.itemCar).setBackgroundColor(R.color.current_bg.toColor())
        } else {
            helper.itemView.findViewById<ImageView>(R.id.currentCar).visibility = View.INVISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.itemCar).setBackgroundColor(R.color.white.toColor())
        }
        val cover = item.model?.brand?.images
        // A null or empty image list falls back to the app icon as well.
        if (cover != null && cover.isNotEmpty()) {
            helper.itemView.findViewById<ImageView>(R.id.brandImage).loadCarPic(cover[0], R.mipmap.app_icon)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.brandImage).loadCarPic(R.mipmap.app_icon)
        }
        helper.addOnClickListener(com.quick.qymotor.R.id.itemCar)

    }
}
