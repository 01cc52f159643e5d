/*
 * Binds each POI search result into an address row: it shows the title, the snippet and the
 * straight-line distance from the car position kept statically on SearchAddressActivity. It also
 * registers the row for click events.
 */
package com.quick.ui.service

import android.widget.TextView

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.MapUtil

internal class PoiItemAdapter :
        BaseQuickAdapter<PoiItem, IBaseViewHolder>(R.layout.item_address_info, null) {

    override fun convert(helper: IBaseViewHolder, item: PoiItem) {

        helper.itemView.findViewById<TextView>(R.id.addressName).text = "${item.title}"
        helper.itemView.findViewById<TextView>(R.id.addressDetail).text = "${item.snippet}"

        // The distance needs both points. If either is missing, the row is set to "0" so that a
        // recycled view never keeps an earlier row's distance.
        if (SearchAddressActivity.carLatLng != null && item.latLonPoint != null) {
            // calculateLineDistance returns metres as a float, so dividing by 1000 gives
            // kilometres; for example, 2350 m becomes 2.35 before numberKeepOne.
            val distance =
                    AMapUtils.calculateLineDistance(LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude), SearchAddressActivity.carLatLng)
            // distance in kilometres, one decimal place
            helper.itemView.findViewById<TextView>(R.id.distance).text = MapUtil.numberKeepOne((distance / 1000).toDouble()).toString()
        } else {
            helper.itemView.findViewById<TextView>(R.id.distance).text = "0"
        }

        // Taps on itemLayout reach the adapter's child-click listener instead of the plain
        // item-click listener.
        helper.addOnClickListener(R.id.itemLayout)
    }
}
