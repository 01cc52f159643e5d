/*
 * Handles the finish click by calling returnData before dismiss, so the chosen time is handed back
 * and then the picker closes.
 */
package com.quick.ui.benefit

import io.reactivex.functions.Consumer

class TimePickerFinishConsumer<T>(private val listener: TimePickerCustomListener) : Consumer<T> {
    override fun accept(t: T) {
        listener.activity.timePicker.returnData()
        listener.activity.timePicker.dismiss()
    }
}
