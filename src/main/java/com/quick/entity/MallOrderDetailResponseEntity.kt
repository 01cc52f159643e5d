/*
 * Response envelope with an Int code, a message and a detail object that starts non-null.
 */
package com.quick.entity

class MallOrderDetailResponseEntity {
    var code: Int? = 0
    var data: MallOrderDetailEntity = MallOrderDetailEntity()
    var msg: String? = ""
}
