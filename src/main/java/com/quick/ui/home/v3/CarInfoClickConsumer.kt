package com.quick.ui.home.v3

import cn.i9i9.util.ToastUtils
import com.quick.entity.Vehicle
import io.reactivex.functions.Consumer

/**
 * Tap on a car card of the home carousel. The placeholder card of a user without a car asks for a
 * car first; a card that is not the current car makes that car the current one. hasDevice is what
 * the card was drawn with (real or demo figures); switching does not depend on it.
 */
class CarInfoClickConsumer(
    private val fragment: RideDataFragment,
    private val vehicle: Vehicle,
    private val hasDevice: Boolean
) : Consumer<Any> {
    override fun accept(t: Any) {
        when {
            vehicle.isMockCar -> ToastUtils.showLong(fragment.requireContext(), "请先绑定车辆")
            // The current car stays as it is.
            !vehicle.current -> fragment.switchDftCar(vehicle)
        }
    }
}
