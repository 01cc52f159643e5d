/*
 * Extends the library's error-code message handler: it keeps the default OK code and reports
 * offline when the connectivity check throws.
 */
package com.quick.repository

import android.content.Context

import cn.i9i9.http.ErrorCodeMessage

class CustomErrorCode(context: Context): ErrorCodeMessage(context) {

    override fun codeResponseOK(): Int {
        return super.codeResponseOK()
    }

    override fun isNetConnected(): Boolean {
        return try {
            super.isNetConnected()
        }catch (e: Exception){
            false
        }
    }
}
