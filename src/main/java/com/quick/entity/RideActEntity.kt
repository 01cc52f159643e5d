package com.quick.entity

import com.quick.repository.UserCache

class RideActEntity {
    var endTime: String? = null     //结束时间
    var image: String? = null       // 活动的图标图
    var startTime: String? = null   // 开始时间
    var type: String? = null        // 活动类型
    var planTime: String? = null    // 活动截止日期
    var creatorName: String? = null // 活动创建者
    var name: String? = null        // 活动名称
    var urlStr: String? = null      // 逆向活动 跳此
    var id: Int = 0
    var orderNum: Int = 0
    var status: Int = -1            // 活动状态
    var createdAt: Long = 0         // 创建时间
    var urlType: String? = null        // html
    var creatorId: Int = 0          // 创建者ID 用户id
    var status_desc: String? = null    //  活动状态描述
    var score: Int = 0             // 积分
    var imgStr: String? = null      //活动头图 url
    var isDeleted: Int = 0
    var creatorType: String? = null    // 创建者类型



    // 逆向活动的规则是 type + token，直接拼接到url后面就好
    fun assembleUrlWithToken() : String {
        return urlStr + "?" + "type=" +  UserCache.token_type + "&token=" + UserCache.access_token
    }


}
