/*
 * Request body whose empty_offset is 0 when no value is given.
 */
package com.quick.entity

data class ClearAllRequest(
    var empty_offset:Long = 0
)
