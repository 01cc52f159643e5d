/*
 * Both fields start null and are set after construction.
 */
package com.quick.entity

/**
 * 品牌名称和id
 */
class BrandEntity {
    var name: String? = null
    var id: String? = null
}
