/*
 * Serializable medal record; every field is nullable and starts null, with acquireTime held as a
 * Long.
 */
package com.quick.entity

import java.io.Serializable

class MedalBean : Serializable {

    var medalId: String? = null
    var medalName: String? = null
    var medalIcon: String? = null
    var medalHint: String? = null
    var medalStatus: Boolean? = null
    var acquireTime: Long? = null
}
