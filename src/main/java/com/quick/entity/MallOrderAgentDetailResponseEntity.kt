/*
 * Response envelope with a string code and message; data starts as an empty agent, never null.
 */
package com.quick.entity

class MallOrderAgentDetailResponseEntity {
    var code: String? = ""
    var data: MallOrderAgentEntity = MallOrderAgentEntity()
    var msg: String? = ""

}
