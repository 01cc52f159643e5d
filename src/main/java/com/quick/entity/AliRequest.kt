/*
 * Request holding only an order number, which starts as an empty string.
 */
package com.quick.entity

class AliRequest {
    var orderNo: String = ""
}
