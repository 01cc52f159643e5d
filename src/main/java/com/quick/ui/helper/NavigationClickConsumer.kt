/*
 * On a click, opens a bottom menu over the fragment's activity offering two map apps for
 * navigation; CarStatusFragmentOnClickListener81 handles the choice.
 */
package com.quick.ui.helper

import android.support.v7.app.AppCompatActivity
import com.kongzue.dialog.v3.BottomMenu
import io.reactivex.functions.Consumer

internal class NavigationClickConsumer(val fragment: CarStatusFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val menu = BottomMenu.show(fragment.baseActivity as AppCompatActivity?, arrayOf("高德地图", "百度地图"), CarStatusFragmentOnClickListener81(this))
        menu.setTitle("请选择导航地图")
    }

}
