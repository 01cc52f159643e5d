/*
 * Data class wrapping one nullable id, with generated equals, hashCode and copy.
 */
package com.quick.entity

data class IdStrBean(var id: String? = "")
