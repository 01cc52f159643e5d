/*
 * Factory record whose defaults are empty values, so omitted arguments start non-null.
 */
package com.quick.entity

class FactoryBean(
    var id: String? = "",
    var name: String? = "",
    var code: String? = "",
    var vin: String? = "",
    var account_count: Int? = 0,
    var images: List<String>? = ArrayList(),
    var url: String? = "",
)
