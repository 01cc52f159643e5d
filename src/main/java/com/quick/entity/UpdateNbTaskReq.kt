/*
 * Carries an optional status value that defaults to null when omitted.
 */
package com.quick.entity

class UpdateNbTaskReq(
    var status: String? = null
)
