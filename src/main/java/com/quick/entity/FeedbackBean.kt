/*
 * Feedback form data: a type, text content and image list.
 */
package com.quick.entity

class FeedbackBean {
    var type = ""
    var content = ""  //内容
    var images: ArrayList<String> = ArrayList()
}
