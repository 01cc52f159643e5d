/*
 * Paged EntriesEntity result with page counters; entries defaults to null.
 */
package com.quick.entity

class RiskMessage {
    var page: Int = 0
    var total_count: Int = 0    //总数据
    var total_page: Int = 0     //总页数
    var per_page: Int = 0       //每页显示条数
    var entries: MutableList<EntriesEntity>? = null

}
