/*
 * Minimal model record holding an id, a name and a brand.
 */
package com.quick.entity

class ModelEntity {
    var id: String? = null
    var name: String? = null
    var brand: BrandEntity? =null
}
