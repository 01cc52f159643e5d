/*
 * Reads a success flag from the JSON key named "success", defaulting to false.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

class SimpleBooleanBean {
    @SerializedName("success")
    var success: Boolean = false
}
