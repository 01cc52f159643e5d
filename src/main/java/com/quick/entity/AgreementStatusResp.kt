/*
 * Response with an integer code, a boolean data flag and a message.
 */
package com.quick.entity

class AgreementStatusResp(
    var code: Int,
    var data: Boolean,
    var msg: String,
)
