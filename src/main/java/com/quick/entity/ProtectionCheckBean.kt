/*
 * Serializable note on a protection order, holding its text, type and order number, plus who
 * created it and who last updated it.
 */
package com.quick.entity

import java.io.Serializable

class ProtectionCheckBean : Serializable{
    var createdAt: Long = 0
    var isDeleted: Boolean = false
    var updatedAt: Long = 0
    var creatorId: String = ""
    var creatorName: String = ""
    var creatorType: String = ""
    var id: Int = 1
    var note: String? = ""
    var noteType: Int = 1
    var orderNo: String = ""
    var updaterId: String = ""
    var updaterName: String = ""
    var updaterType: String = ""
}
