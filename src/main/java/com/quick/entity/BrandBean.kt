/*
 * Nullable brand id, name and images; defaults are empty strings and Lists.newArrayList().
 */
package com.quick.entity

import cn.i9i9.util.Lists

class BrandBean(
    var id: String? = "",
    var name: String? = "",
    var images: List<String>? = Lists.newArrayList()
)
