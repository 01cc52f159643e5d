package com.quick.ui.web

import android.util.Base64

import java.io.File
import java.io.FileInputStream

fun file2base64(path: String): String {
    val file = File(path)
    val inputFile = FileInputStream(file)
    val buffer = ByteArray(file.length().toInt())
    inputFile.read(buffer)
    inputFile.close()
    return "data:image/jpeg;base64," + Base64.encodeToString(buffer, 0)
}
