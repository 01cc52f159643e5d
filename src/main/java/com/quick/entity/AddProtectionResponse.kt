/*
 * Response carrying an order number and a numeric id, defaulting to empty and zero.
 */
package com.quick.entity

class AddProtectionResponse {
    var orderNo: String = ""
    var id: Long = 0
}
