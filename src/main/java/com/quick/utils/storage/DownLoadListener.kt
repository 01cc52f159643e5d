/*
 * Callbacks a download reports through: fractional progress, the finished file, or failure.
 */
package com.quick.utils.storage

import java.io.File

interface DownLoadListener {
    fun downLoadProgress(progress : Double)

    fun downloadOK(file: File)

    fun downloadFailure(msg : String?)
}
