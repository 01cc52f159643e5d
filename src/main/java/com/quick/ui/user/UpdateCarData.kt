/*
 * Holds a car id and the field-name-to-value pairs for one update.
 */
package com.quick.ui.user

import android.support.v4.util.ArrayMap

class UpdateCarData {

    var carId: String = ""
    var data = ArrayMap<String, String>()

}
