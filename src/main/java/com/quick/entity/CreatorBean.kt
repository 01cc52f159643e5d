/*
 * Holds an id, a name, a type and a time value.
 */
package com.quick.entity

class CreatorBean(
    var id: String? = "",
    var name: String? = "",
    var type: String? = "",
    var at: Long
) {
}
