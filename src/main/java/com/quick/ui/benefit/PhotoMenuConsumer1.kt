/*
 * On a click, shows a bottom menu with take-photo and album choices, handled by
 * PhotoMenuItemListener1 for this consumer's activity.
 */
package com.quick.ui.benefit

import android.support.v7.app.AppCompatActivity

import com.kongzue.dialog.v3.BottomMenu

import io.reactivex.functions.Consumer

class PhotoMenuConsumer1<T>(val activity: SupplementInfoActivity) : Consumer<T> {
    override fun accept(t: T) {
        BottomMenu.show(activity as AppCompatActivity, arrayOf("拍照", "相册"), PhotoMenuItemListener1(this))
    }
}
