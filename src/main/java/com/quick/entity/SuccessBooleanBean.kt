/*
 * Holds a success flag that defaults to false until it is set.
 */
package com.quick.entity

class SuccessBooleanBean {
    var success: Boolean = false
}
