/*
 * Paged list of Model entries with the same zero-default counters as CarBrandBean.
 */
package com.quick.entity

class CarModelBean {
    var total_page: Int = 0
    var total_count: Int = 0
    var page: Int = 0
    var per_page: Int = 0
    var entries: List<Model>? = null
}
