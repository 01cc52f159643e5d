/*
 * Holds activity data and turns it into display rows: a total row, then the user's own row when
 * one is flagged, then numbered rows for the other top entries.
 */
package com.quick.entity

import com.quick.R
import com.quick.ui.home.ComplexItemEntity

class ActivitySafeRoom(var activityStatus: String?,
                       var allSafeRoomNum: String?,
                       var timeSlot:Int,
                       var activityDetailPageUrl: String? = "",
                       var safeRoomTopThree: List<ActInfoItem>,
                       var safeRoomLocationInfo: List<ActRoomItem>){

    /**
     * Null or any value other than "1" counts as inactive.
     */
    fun isInActivity():Boolean{
        return "1" == activityStatus
    }

    fun getList() : List<ComplexItemEntity>{
        val themesList = mutableListOf<ComplexItemEntity>()

        themesList.clear()

        // A null total shows as "0".
        themesList.add(ComplexItemEntity(R.drawable.icon_all_net,"全网安全屋", allSafeRoomNum ?: "0"))
        // With no top entries, only the total row is returned.
        if (safeRoomTopThree.isNotEmpty()){
            var infoList = mutableListOf<ActInfoItem>()
            for (item in safeRoomTopThree){
                if (item.userSelfFlag){
                    infoList.add(item)
                }
            }
            var selfItem : ActInfoItem? = null
            // Only the first flagged entry is used as the user's own.
            if (infoList.isNotEmpty()){
                selfItem = infoList[0]
            }

            var actInfoList = mutableListOf<ActInfoItem>()
            for (item in safeRoomTopThree){
                if (item.userSelfFlag.not()){
                    actInfoList.add(item)
                }
            }

            if (selfItem != null){
                themesList.add(ComplexItemEntity(R.drawable.icon_act_i,"我的安全屋", selfItem.userSafeRoomNum.toString()))
            }
            var top = 1
            for (item in actInfoList){
                // Numbering skips the user's own entry: [A, self, B] gives "1.A" and "2.B".
                themesList.add(ComplexItemEntity(R.drawable.icon_act_s,"$top." + item.userName, item.userSafeRoomNum.toString()))
                ++top
            }
        }
        return themesList
    }
}
