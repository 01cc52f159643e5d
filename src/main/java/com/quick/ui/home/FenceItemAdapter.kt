/*
 * Fills one fence card per AreasBean with its address, radius and two motion switches, then
 * registers four child views for clicks so the hosting screen handles toggling, deleting and
 * editing through BaseQuickAdapter's child-click listener.
 */
package com.quick.ui.home

import android.widget.TextView
import ch.ielse.view.SwitchView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.AreasBean
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.MapUtil
import com.quick.qymotor.R.id as MotorId

/**
 * 围栏Item Adapter
 */
internal class FenceItemAdapter : BaseQuickAdapter<AreasBean, IBaseViewHolder>(R.layout.item_fence_card, null) {
    override fun convert(helper: IBaseViewHolder, item: AreasBean) {
        helper.itemView.findViewById<TextView>(R.id.address).text=item.realAddress
        // A missing area or radius shows as 0.0; the radius is divided by 1000 first, so 2500
        // reaches mapNumKeepOne as 2.5.
        helper.itemView.findViewById<TextView>(R.id.distance).text=MapUtil.mapNumKeepOne(((item.area?.radius?:0.0)/1000)).toString()
        if(!item.motion.isNullOrEmpty()){
            // Both switches are set on every bind so a recycled card never keeps the previous
            // item's state; matching is by substring, so "IN,OUT" turns both on.
            if(item.motion!!.contains("IN"))helper.itemView.findViewById<SwitchView>(R.id.switchIn).toggleSwitch(true)
            else helper.itemView.findViewById<SwitchView>(R.id.switchIn).toggleSwitch(false)
            if(item.motion!!.contains("OUT"))helper.itemView.findViewById<SwitchView>(R.id.switchOut).toggleSwitch(true)
            else helper.itemView.findViewById<SwitchView>(R.id.switchOut).toggleSwitch(false)
        }else{
            helper.itemView.findViewById<SwitchView>(R.id.switchIn).toggleSwitch(false)
            helper.itemView.findViewById<SwitchView>(R.id.switchOut).toggleSwitch(false)
        }
        helper.addOnClickListener(MotorId.switchIn)
        helper.addOnClickListener(MotorId.switchOut)
        helper.addOnClickListener(MotorId.btnDel)
        helper.addOnClickListener(MotorId.btnEdit)
    }

}
