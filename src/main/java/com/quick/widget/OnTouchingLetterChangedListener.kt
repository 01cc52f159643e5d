/*
 * Receives the label string each time a touch on IndexView moves onto a different slot.
 */
package com.quick.widget

interface OnTouchingLetterChangedListener {
    /**
     * s 后正在操作项目的字母值
     */
    fun onTouchingLetterChanged(s: String)
}
