/*
 * Keeps the activity marquee and the safe-room markers in line with the latest safe-room activity
 * result, and ignores failed results. A success updates MainActivity.isActing and the fragment's
 * URL fields, as the activity-info observer does. While an activity runs, the marquee is shown and
 * filled from the result's list, and the fragment's markers are replaced when the result carries
 * locations. When no activity runs, the marquee is hidden and every tracked marker is removed.
 * After any success, tapping the marquee calls fragment.jumpActWeb.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource

import com.quick.R
import com.quick.entity.ActivitySafeRoom
import com.quick.ui.main.MainActivity
import com.fentavel.autolayout.AutoLinearLayout

import io.reactivex.functions.Consumer

internal class ActivityRoomObserver(private val fragment: CarStatusFragment) : Observer<Resource<ActivitySafeRoom>> {
    override fun onChanged(it: Resource<ActivitySafeRoom>?) {
        if (fragment.isSuccess(it)) {
            MainActivity.isActing = it?.data?.isInActivity() ?: false
            fragment.activityDetailUrl = it?.data?.activityDetailPageUrl ?: ""
            fragment.activityShareUrl = it?.data?.activityDetailPageUrl ?: ""
            if (MainActivity.isActing) {
                it?.data?.let {
                    // The non-null assertion throws if the fragment's view has already been
                    // destroyed.
                    val marqueeLayout = fragment.view!!.findViewById(R.id.marqueeLayout) as AutoLinearLayout
                    marqueeLayout.visibility = View.VISIBLE
                    fragment.initActivityMarquee(it.getList())
                    val mSafeRoomMarkerList = it.safeRoomLocationInfo
                    // When the new location list is null or empty, the existing markers stay on
                    // screen unchanged.
                    if (mSafeRoomMarkerList != null && mSafeRoomMarkerList.isNotEmpty()) {
                        val removeSafeRoomMarkerIterator = fragment.roomMarkerList.iterator()
                        while (removeSafeRoomMarkerIterator.hasNext()) {
                            val value = removeSafeRoomMarkerIterator.next()
                            // Each marker is removed through its own remove call before the list
                            // is emptied.
                            value.remove()
                        }
                        // Clearing after removal leaves roomMarkerList tracking only the markers
                        // added below.
                        fragment.roomMarkerList.clear()
                        mSafeRoomMarkerList.forEach { info ->
                            fragment.addSafeRoomMarker(info)
                        }
                    }
                } ?: let {
                    val marqueeLayout = fragment.view!!.findViewById(R.id.marqueeLayout) as AutoLinearLayout
                    marqueeLayout.visibility = View.GONE
                }
            } else {
                val marqueeLayout = fragment.view!!.findViewById(R.id.marqueeLayout) as AutoLinearLayout
                marqueeLayout.visibility = View.GONE
                // Markers from an earlier active result are taken down once the activity has
                // ended.
                if (fragment.roomMarkerList.isNotEmpty()) {
                    val removeSafeRoomMarkerIterator = fragment.roomMarkerList.iterator()
                    while (removeSafeRoomMarkerIterator.hasNext()) {
                        val value = removeSafeRoomMarkerIterator.next()
                        value.remove()
                    }
                    fragment.roomMarkerList.clear()
                }
            }
            // The click binding runs after both branches, whether the marquee ended up visible or
            // gone.
            fragment.bindUi(RxUtil.click(fragment.view!!.findViewById(R.id.marqueeLayout) as AutoLinearLayout), Consumer<Any> {
                fragment.jumpActWeb()
            })
        }
    }
}
