/*
 * Wraps a nullable JSON "value" boolean; resultValue treats a missing value as false.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

data class ValueBooleanBean(@SerializedName("value") var value: Boolean?) {
    val resultValue: Boolean
        get() = value ?: false
}
