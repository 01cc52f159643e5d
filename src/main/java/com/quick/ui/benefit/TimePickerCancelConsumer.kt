/*
 * Dismisses the activity's time picker on a cancel click, without calling returnData first.
 */
package com.quick.ui.benefit

import io.reactivex.functions.Consumer

class TimePickerCancelConsumer<T>(private val listener: TimePickerCustomListener) : Consumer<T> {
    override fun accept(t: T) {
        listener.activity.timePicker.dismiss()
    }
}
