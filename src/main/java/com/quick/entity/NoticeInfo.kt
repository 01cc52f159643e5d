/*
 * Notice remarks with optional start and end timestamps, serializable.
 */
package com.quick.entity

import java.io.Serializable

class NoticeInfo : Serializable {

    var end_time: Long? = null
    var remarks: String? = null
    var start_time: Long? = null
}
