package com.quick.ui.benefit

import com.kongzue.dialog.interfaces.OnMenuItemClickListener

class PhotoMenuItemListener1(private val consumer: PhotoMenuConsumer1<*>) : OnMenuItemClickListener {
    override fun onClick(text: String, index: Int) {
        // index 0 takes a photo, any other index picks from the album
        when (index) {
            // Photo and album use different request codes, and each menu variant has its own pair.
            0 -> consumer.activity.takePhoto(4369)
            else -> consumer.activity.pickImageFromAlbum(4368)
        }
    }
}
