/*
 * Request pairing an OCR type string with an image URL.
 */
package com.quick.entity

class OcrReq(
    var type: String,
    var url: String
)
