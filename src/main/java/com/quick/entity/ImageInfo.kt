/*
 * Mutable image file name, thumbnail URL, URL and status, all nullable.
 */
package com.quick.entity

class ImageInfo {
    var filename: String? = ""
    var thumbnail_url: String? = ""
    var url: String? = ""
    var status: String? = ""
}
