/*
 * Serializable base for beans, carrying a mutable checked flag that starts false.
 */
package com.fentavel.android.lib.bean

import java.io.Serializable

/**
 * bean 公共类
 */

open class BaseBean : Serializable {
    var isChecked = false
}
