/*
 * Binds each MineServiceListResp to a row of item_basic_data_v3. It picks the button label,
 * countdown, over-time notice and tip text from isBasic and the serviceStatus code. Recycled
 * holders are rebound through convert, so each branch sets the visibility of every optional view
 * it touches. initSpanText builds the tip text with the amount in orange when an amount string is
 * present. Taps on btnNext and card are registered on the holder for the adapter's child click
 * listener.
 */
package com.quick.ui.benefit

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.MineServiceListResp
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil
import com.quick.utils.loadCarPic

import kotlinx.android.synthetic.main.item_basic_data_v3.view.*

class MineServiceListAdapter : BaseQuickAdapter<MineServiceListResp, IBaseViewHolder>(R.layout.item_basic_data_v3, null) {

    override fun convert(holder: IBaseViewHolder, item: MineServiceListResp) {
        holder.itemView.serviceName.text = item.name
        // Basic rows never show the countdown or the over-time notice, and only status "10" gets a
        // button.
        if (item.isBasic) {
            holder.itemView.tips.text = item.tips
            holder.itemView.timeLayout.visibility = View.GONE
            if ("10" == item.serviceStatus) {
                holder.itemView.btnNext.text = "立即绑定"
                holder.itemView.btnNext.visibility = View.VISIBLE
            } else {
                // Clearing the text as well as hiding the button keeps a recycled row from showing
                // the previous item's label.
                holder.itemView.btnNext.text = ""
                holder.itemView.btnNext.visibility = View.GONE
            }
            holder.itemView.tvIsOverTime.visibility = View.GONE
        } else {
            //已支付且账单超过两年时显示超时提示
            if (null != item.billTimestamp && 0L != item.billTimestamp) {
                val isOverTime = DateUtil.isWaitOver2Year(item.billTimestamp
                        ?: 0L)
                // Both conditions are needed, so a bill older than two years with status "00"
                // keeps the notice hidden.
                if (isOverTime && "02" == item.serviceStatus) {
                    holder.itemView.tvIsOverTime.visibility = View.VISIBLE
                } else {
                    holder.itemView.tvIsOverTime.visibility = View.GONE
                }
            } else {
                holder.itemView.tvIsOverTime.visibility = View.GONE
            }

            // isEmpty is true for both null and "", so either one falls back to the plain tips.
            if (!TextUtils.isEmpty(item.payAmountStr)) {
                //有金额时以橙色显示金额
                holder.itemView.tips.text = initSpanText(item.serviceStatus, item.tips, item.payAmountStr)
            } else {
                holder.itemView.tips.text = item.tips
            }
            when (item.serviceStatus) {
                "00" -> {
                    holder.itemView.btnNext.text = "立即支付"
                    holder.itemView.btnNext.visibility = View.VISIBLE
                    // A payEndTime of 0 means no countdown; otherwise timeLong is given the end
                    // time and started again on each bind.
                    if (0L != item.payEndTime) {
                        holder.itemView.timeLayout.visibility = View.VISIBLE
                        holder.itemView.timeLong.setEndTime(item.payEndTime)
                        holder.itemView.timeLong.start()
                    } else {
                        holder.itemView.timeLayout.visibility = View.GONE
                    }
                }
                "03" -> {
                    holder.itemView.btnNext.visibility = View.GONE
                    holder.itemView.timeLayout.visibility = View.GONE
                }
                "07" -> {
                    //资料补充
                    holder.itemView.btnNext.text = "补充资料"
                    holder.itemView.btnNext.visibility = View.VISIBLE
                    holder.itemView.timeLayout.visibility = View.GONE
                }
                else -> {
                    holder.itemView.btnNext.text = ""
                    holder.itemView.btnNext.visibility = View.GONE
                    holder.itemView.timeLayout.visibility = View.GONE
                }
            }
        }
        // A statusImg of 0 means no image, and the view is hidden instead of loaded.
        if (item.statusImg != 0) {
            holder.itemView.img.visibility = View.VISIBLE
            holder.itemView.img.loadCarPic(item.statusImg)
        } else {
            holder.itemView.img.visibility = View.GONE
        }
        holder.addOnClickListener(com.quick.qymotor.R.id.btnNext)
        holder.addOnClickListener(R.id.card)
    }


    //拼接提示文字与橙色金额
    fun initSpanText(serviceStatus: String, tips: String, amountStr: String): SpannableStringBuilder {
        // Builds tips, then a label only for "00" or "02", then amountStr in text_orange; e.g.
        // tips "A", status "02", amount "9.9" gives "A已支付：9.9" with "9.9" orange, and any other
        // status puts the amount right after tips.
        val span1 = SimplifySpanBuild()
        span1.append(tips)
        //待支付时tips显示待支付，已支付显示已支付
        when {
            "00" == serviceStatus -> span1.append("待支付：")
            "02" == serviceStatus -> span1.append("已支付：")
        }
        span1.append(SpecialTextUnit(amountStr).setTextColor(R.color.text_orange.toColor()))
        return span1.build()
    }
}
