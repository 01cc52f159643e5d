/*
 * Passes the tapped menu index, 0 or 1 in MapMenuConsumer's order, to HomeFragment.startNavi.
 */
package com.quick.ui.home

import com.kongzue.dialog.interfaces.OnMenuItemClickListener

internal class MapMenuItemClickListener(private val consumer: MapMenuConsumer) : OnMenuItemClickListener {
    override fun onClick(text: String?, index: Int) {
        consumer.fragment.startNavi(index)
    }
}
