/*
 * Wraps one string that Gson reads from and writes to the JSON key body.
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

class AliResponse {
    @SerializedName("body")
    var data: String = ""
}
