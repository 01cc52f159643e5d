/*
 * Passes the chosen navigation item's index on to the activity of the consumer that opened the
 * menu, ignoring the item text.
 */
package com.quick.ui.home

import com.kongzue.dialog.interfaces.OnMenuItemClickListener

class LocationNaviItemClickListener(private val parent: LocationNaviMenuConsumer) :OnMenuItemClickListener{

    override fun onClick(text: String, index: Int) {

        val activity = parent.activity

        activity.startNavi(index)
    }
}
