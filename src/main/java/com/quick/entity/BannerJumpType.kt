/*
 * Names the banner jump types, and each check compares a type string to one of them ignoring case,
 * giving false for null.
 */
package com.quick.entity

object BannerJumpType {

    const val H5: String = "H5"
    const val URL: String = "URL"
    const val NONE: String = "NONE"

    fun isTypeUrl(type: String?): Boolean {
        return URL.equals(type, true)
    }

    fun isTypeH5(type: String?): Boolean {
        return H5.equals(type, true)
    }
}
