/*
 * One page of Brand entries plus paging counters, all zero by default.
 */
package com.quick.entity

class CarBrandBean {
    var total_page: Int = 0
    var total_count: Int = 0
    var page: Int = 0
    var per_page: Int = 0
    var entries: List<Brand>? = null
}
