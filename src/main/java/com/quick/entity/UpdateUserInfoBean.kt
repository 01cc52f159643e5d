/*
 * Mutable holder of editable profile fields; all eight are nullable strings that start as null.
 */
package com.quick.entity

class UpdateUserInfoBean {
    var real_name: String? = null
    var gender: String? = null
    var avatar: String? = null
    var professionCode: String? = null
    var emergency_contact: String? = null
    var emergency_phone: String? = null
    var nickname: String? = null
    var contact_phone: String? = null
}
