package com.quick.ui.helper

import com.kongzue.dialog.interfaces.OnMenuItemClickListener

internal class CarStatusFragmentOnClickListener81(private val parent: NavigationClickConsumer) : OnMenuItemClickListener {
    override fun onClick(s: String, index: Int) {
        // The index is forwarded unchanged: 0 is the first menu entry and 1 the second, as listed
        // in NavigationClickConsumer.
        parent.fragment.startNavi(index)
    }

}
