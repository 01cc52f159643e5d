/*
 * Generic page wrapper; data starts as an empty list yet may be set to null.
 */
package com.quick.entity

class PageMallEntity<T> {
    var data: List<T>? = ArrayList()
    var total = 0
    var size = 0
    var current = 0
    var searchCount = false
    var pages = 0
}
