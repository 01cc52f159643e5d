/*
 * Single-method callback contract that delivers one String value through onNext.
 */
package com.quick.utils.dialog

interface InputListener {
    fun onNext(text: String)
}
