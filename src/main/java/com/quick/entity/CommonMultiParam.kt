/*
 * Mutable holder of generic int and string values, starting at 0 and empty strings.
 */
package com.quick.entity

class CommonMultiParam {
    var paramInt = 0
    var paramIntExtra = 0
    var paramStr: String = ""
    var paramStrExtra: String = ""
    var paramStr2: String = ""
}
