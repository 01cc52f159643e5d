/*
 * Model record with brand, thumbnails and creator and updater details.
 */
package com.quick.entity

class Model {
    var id: String = ""
    var name: String? = "" //型号名称
    var brand: BrandBean? = null //品牌
    var images: MutableList<String>? = null //缩略图
    var creator: CreatorBean? = null
    var updater: UpdaterBean? = null
}
