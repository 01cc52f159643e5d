/*
 * Holds five mutable string fields returned for a payment, each defaulting to empty.
 */
package com.quick.entity

class WXResponse {
    var prepayid: String = ""
    var sign: String = ""
    var noncestr: String = ""
    var partnerid: String = ""
    var timestamp: String = ""
}
