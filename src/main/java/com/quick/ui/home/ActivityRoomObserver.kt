/*
 * Keeps the home screen's activity marquee and safe-room markers in step with the latest safe-room
 * result. On success it sets MainActivity.isActing and the fragment's URLs. It then either shows
 * the marquee and rebuilds markers from safeRoomLocationInfo, or hides the marquee and removes the
 * existing markers. fragment.roomMarkerList is the shared state, and each marker is removed from
 * the map before the list is cleared. Failed results are ignored.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.LinearLayout
import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource
import com.quick.R
import com.quick.entity.ActivitySafeRoom
import com.quick.ui.main.MainActivity
import io.reactivex.functions.Consumer

internal class ActivityRoomObserver(private val fragment: HomeFragment) : Observer<Resource<ActivitySafeRoom>> {

    override fun onChanged(resource: Resource<ActivitySafeRoom>?) {
        if (fragment.isSuccess(resource)) {
            MainActivity.isActing = resource?.data?.isInActivity() ?: false
            fragment.activityDetailUrl = resource?.data?.activityDetailPageUrl ?: ""
            fragment.activityShareUrl = resource?.data?.activityDetailPageUrl ?: ""

            if (MainActivity.isActing) {
                val room = resource?.data
                if (room != null) {
                    fragment.view!!.findViewById<LinearLayout>(R.id.marqueeLayout).visibility = View.VISIBLE
                    fragment.initActivityMarquee(room.getList())
                    val safeRooms = room.safeRoomLocationInfo
                    // An empty or null location list keeps the previous markers rather than
                    // clearing them.
                    if (!safeRooms.isNullOrEmpty()) {
                        for (m in fragment.roomMarkerList) {
                            m.remove()
                        }
                        fragment.roomMarkerList.clear()

                        for (safeRoom in safeRooms) {
                            fragment.addSafeRoomMarker(safeRoom)
                        }
                    }
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.marqueeLayout).visibility = View.GONE
                }
            } else {
                fragment.view!!.findViewById<LinearLayout>(R.id.marqueeLayout).visibility = View.GONE
                val markerList = fragment.roomMarkerList
                if (!markerList.isNullOrEmpty()) {
                    for (m in markerList) {
                        m.remove()
                    }
                    markerList.clear()
                }
            }

            // This click binding is added after every successful result, whether the marquee was
            // just shown or hidden.
            fragment.bindUi(RxUtil.click(fragment.view!!.findViewById<LinearLayout>(R.id.marqueeLayout)), Consumer {
                fragment.jumpActWeb()
            })
        }
    }
}
