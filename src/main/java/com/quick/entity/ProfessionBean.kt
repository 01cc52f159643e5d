/*
 * Serializable record of one profession entry: code, description, status, deletion flag and
 * timestamps.
 */
package com.quick.entity

import java.io.Serializable

class ProfessionBean : Serializable {
    var code: String? = null
    var code_desc: String? = null
    var createdAt: Long = 0
    var deleted = false
    var id = 0
    var status = 0
    var updatedAt: Long = 0
}
