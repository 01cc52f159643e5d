/*
 * Wraps a switch state, storing true as "ON" and false as "OFF" under the JSON key "switcher".
 */
package com.quick.entity

import com.google.gson.annotations.SerializedName

class SwitcherValue(open: Boolean) {
    @SerializedName("switcher")
    var switcher = if (open) "ON" else "OFF"
}
