/*
 * Serializable brand record with defaults on every field, so it builds with no arguments; id
 * starts empty, the references start null.
 */
package com.quick.entity

import java.io.Serializable

/**
 * 品牌数据
 */
class Brand : Serializable {

    var id: String = ""
    var creator: CreatorBean?= null
    var name: String? = ""
    var images: List<String>? = null
    var updater: UpdaterBean? = null
    var number: String? = null
    var model_count: Int = 0

    var strList: ArrayList<String>? = null
}
