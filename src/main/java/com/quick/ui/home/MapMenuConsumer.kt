/*
 * On any event, shows a bottom menu listing two navigation map apps. The tapped index reaches the
 * fragment through MapMenuItemClickListener.
 */
package com.quick.ui.home

import android.support.v7.app.AppCompatActivity
import com.kongzue.dialog.v3.BottomMenu
import io.reactivex.functions.Consumer

internal class MapMenuConsumer(val fragment: HomeFragment) : Consumer<Any> {
    override fun accept(t: Any?) {
        BottomMenu.show(fragment.baseActivity as AppCompatActivity, arrayOf("高德地图", "百度地图"), MapMenuItemClickListener(this)).setTitle("请选择导航地图")
    }
}
