package com.quick.ui.benefit

import com.kongzue.dialog.interfaces.OnMenuItemClickListener

class PhotoMenuItemListener4(private val consumer: PhotoMenuConsumer4<*>) : OnMenuItemClickListener {
    override fun onClick(text: String, index: Int) {
        // index 0 takes a photo, any other index picks from the album
        when (index) {
            // This variant's photo and album request codes differ from each other and from other
            // menus.
            0 -> {consumer.activity.takePhoto(17476)}
            else -> consumer.activity.pickImageFromAlbum(17472)
        }
    }
}
