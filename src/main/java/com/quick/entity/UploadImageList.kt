/*
 * Wraps a mutable list of ImageInfo entries that starts empty, never null.
 */
package com.quick.entity

class UploadImageList {
    var entries = ArrayList<ImageInfo>()
}
