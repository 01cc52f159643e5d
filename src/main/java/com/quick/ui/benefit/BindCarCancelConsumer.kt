/*
 * Dismisses the vehicle picker dialog on a cancel click, ignoring the emitted value.
 */
package com.quick.ui.benefit

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class BindCarCancelConsumer<T>(private val dialog: CustomDialog) : Consumer<T> {
    override fun accept(t: T) {
        dialog.doDismiss()
    }
}
