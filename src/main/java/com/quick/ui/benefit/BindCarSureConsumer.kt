/*
 * Confirms the picker choice. With no selection, or with a vehicle whose isParkSerivceBinded is
 * set, it only shows a toast and leaves the dialog open. Otherwise it writes the vehicle's VIN and
 * display name into the activity, sets the request's vehicleId, and dismisses the dialog.
 */
package com.quick.ui.benefit

import android.content.Context
import android.support.v7.widget.AppCompatTextView

import cn.i9i9.util.ToastUtils

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class BindCarSureConsumer<T>(private val bindView: BindCarOnBindView, private val selectPosition: Ref.IntRef, private val dialog: CustomDialog) : Consumer<T> {
    override fun accept(t: T) {
        if (selectPosition.element == -1) {
            ToastUtils.showShort(bindView.activity as Context, "请选择车辆")
            return
        } else {
            val vehicle = bindView.list[selectPosition.element]
            if (vehicle.isParkSerivceBinded) {
                ToastUtils.showShort(bindView.activity as Context, "该车有进行中的摩小凯订单，无法继续订阅，请联系客服退款")
                return
            }
            // A null vin or id is written as an empty string, so the previous choice is
            // overwritten instead of kept.
            bindView.activity.findViewById<AppCompatTextView>(R.id.tvVin).text = vehicle.vin
                    ?: ""
            bindView.activity.findViewById<AppCompatTextView>(R.id.selectCar).text =
                    vehicle.getNameWithVin()
            bindView.activity.req.vehicleId = vehicle.id ?: ""
            dialog.doDismiss()
        }
    }
}
