/*
 * Wraps one nullable Boolean value, which is null when unset.
 */
package com.quick.entity

class PwdValueEntity(
        var value: Boolean? = null
)
