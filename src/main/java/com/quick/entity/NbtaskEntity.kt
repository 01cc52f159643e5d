/*
 * Holds a task record whose status runs from 1 to 4 and derives its display text, completion and
 * notification checks. The companion constants repeat the texts that statusName returns.
 */
package com.quick.entity

import android.text.TextUtils

class NbtaskEntity {
    var car_bind:Boolean=false
    /**
     * ID
     */
    var id: String? = null

    var userID:String?=null

    /**
     * 创建时间
     */
    var createdAt: String? = null

    /**
     * 更新时间
     */
    var updatedAt: String? = null

    /**
     * 是否删除
     */
    var isDeleted: Boolean = false

    var profession_code: String? = null

    var status = 0
    var agent_bumber:String?=null

    /**
     * Only status 4 counts as complete.
     */
    fun isComplete():Boolean
        = status == 4

    /**
     * Requires car_bind to be true and profession_code to be non-empty.
     */
    fun needNotifyComplete():Boolean {
        return car_bind && !TextUtils.isEmpty(profession_code)
    }

    //1	新手任务可做
    //2	新手任务审查中
    //3	新手任务审查失败
    //4	新手任务已完成
    val statusName:String
        get() {
            // Status 1 and any unknown value share the unlock text.
            return when(status){
                1->"完成新手任务，开启特工之旅"
                2,3-> "任务进行中"
                4-> "新手任务已完成"
                else ->"完成新手任务，开启特工之旅"
            }
        }

    /**
     * Only userID, profession_code and status are checked; car_bind and id are ignored.
     */
    fun isEmpty():Boolean
        = TextUtils.isEmpty(userID)&&TextUtils.isEmpty(profession_code)&&0==status

    companion object {

        const val TASK_DOING = "任务进行中"
        const val TASK_COMPLETE = "新手任务已完成"
        const val TASK_UNLOCK = "完成新手任务，开启特工之旅"
    }

}
