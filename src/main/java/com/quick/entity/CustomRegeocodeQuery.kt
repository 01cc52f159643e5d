package com.quick.entity

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeQuery

/**
 * A reverse geocoding query that carries the id of the fence area it was made for, so the answer can be
 * matched back to its area.
 */
class CustomRegeocodeQuery(point: LatLonPoint, radius: Float, latLonType: String, val id: String?) :
        RegeocodeQuery(point, radius, latLonType)
