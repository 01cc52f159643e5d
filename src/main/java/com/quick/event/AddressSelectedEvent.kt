/*
 * Event carrying a chosen AMap PoiItem, with a derived address string.
 */
package com.quick.event

import com.amap.api.services.core.PoiItem

class AddressSelectedEvent(var poiItem: PoiItem) {

    /**
     * Rebuilt on each read by joining city, business area and snippet with no separators.
     */
    val address: String
        get() = poiItem.cityName + poiItem.businessArea + poiItem.snippet
}
