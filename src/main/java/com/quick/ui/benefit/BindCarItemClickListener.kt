/*
 * Keeps the vehicle picker to a single selection: the tapped row becomes the only selected
 * vehicle, its index goes into the shared holder that the confirm handler reads, and the adapter
 * is refreshed.
 */
package com.quick.ui.benefit

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

class BindCarItemClickListener(private val bindView: BindCarOnBindView, private val selectPosition: Ref.IntRef, private val addAdapter: AddBindCarAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        bindView.list.forEach {  vehicle -> vehicle.select = false }
        bindView.list[position].select = true
        selectPosition.element = position
        addAdapter.setNewData(bindView.list)
    }
}
