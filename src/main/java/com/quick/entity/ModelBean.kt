/*
 * Model record whose images field starts as an empty list.
 */
package com.quick.entity

import cn.i9i9.util.Lists

class ModelBean(
        var id: String? = "",
        var name: String? = "", //型号名称
        var brand: BrandBean? = null, //品牌
        var images: List<String>? = Lists.newArrayList() //缩略图
)
