/*
 * Holds a single code string, which stays empty until it is assigned.
 */
package com.quick.entity

class UnbindBean {
    var code: String = ""
}
