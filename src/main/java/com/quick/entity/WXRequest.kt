/*
 * Holds one order number, which defaults to an empty string.
 */
package com.quick.entity

class WXRequest {
    var orderNo: String = ""
}
