package com.fentavel.android.lib.bean

/**
 * Generic answer of the server: a message and a payload of any shape.
 */
class CommonResBean : BaseBean() {
    var msg: String? = null
    var data: Any? = null
}
