/*
 * Rejects a whole typed or pasted chunk, replacing it with nothing, if any of its characters fails
 * StringUtil.isChinese; otherwise the input is kept unchanged.
 */
package com.quick.ui.user

import android.text.InputFilter
import android.text.Spanned

import com.quick.utils.StringUtil

internal object ChineseOnlyFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!StringUtil.isChinese(source!![i])) return ""
        }
        return null
    }
}
