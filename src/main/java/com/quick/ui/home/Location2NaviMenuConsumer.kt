/*
 * On each event, whatever value it carries, shows a bottom menu of the activity's navigation items
 * titled as a prompt to pick a map.
 */
package com.quick.ui.home

import com.kongzue.dialog.v3.BottomMenu
import io.reactivex.functions.Consumer

class Location2NaviMenuConsumer(val activity: Location2Activity) : Consumer<Any> {

    override fun accept(t: Any?) {
        val dialog = BottomMenu.show(activity, activity.naviItems, Location2NaviItemClickListener(this))
        dialog.setTitle("请选择导航地图")
    }
}
