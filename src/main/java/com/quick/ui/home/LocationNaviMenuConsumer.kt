/*
 * On each event, whatever its value, shows a bottom menu of the activity's navigation items titled
 * as a prompt to pick a map.
 */
package com.quick.ui.home

import com.kongzue.dialog.v3.BottomMenu
import io.reactivex.functions.Consumer

class LocationNaviMenuConsumer(val activity: LocationActivity) : Consumer<Any> {

    override fun accept(t: Any?) {

        val list = activity.naviItems

        val dialog = BottomMenu.show(activity, list, LocationNaviItemClickListener(this))
        dialog.setTitle("请选择导航地图")
    }
}
