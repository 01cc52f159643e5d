/*
 * Binds each MineOrderResp to an item_basic_data row, showing its name and optional picture. For
 * status "00" it also shows a pay button, tips with the amount highlighted and a countdown, and
 * every other status hides the button and countdown. Each branch sets visibility both ways,
 * because a recycled row keeps whatever the previous item left. Taps on btnNext and card are
 * registered as child clicks, so the screen hosting the adapter handles them.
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
import com.quick.entity.MineOrderResp
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadCarPic
import kotlinx.android.synthetic.main.item_basic_data.view.*

class MineOrderListAdapter : BaseQuickAdapter<MineOrderResp, IBaseViewHolder>(R.layout.item_basic_data, null) {
    override fun convert(holder: IBaseViewHolder, item: MineOrderResp) {
        with(holder.itemView) {
            // 设置运营服务名称
            serviceName.text = item.orderName
            // 设置图片地址
            if (item.orderImg != 0) {
                img.visibility = View.VISIBLE
                img.loadCarPic(item.orderImg)
            } else {
                img.visibility = View.GONE
            }
            // =============================================
            // 设置按钮展示样式
            // =============================================
            if ("00" == item.status) {
                // 展示按钮区域
                btnNext.text = "立即支付"
                btnNext.visibility = View.VISIBLE
                // 配置文本显示
                if (!TextUtils.isEmpty(item.payAmount)) {
                    tips.text = initSpanText(item.geTips(), "￥" + item.payAmount)
                } else {
                    tips.text = item.geTips()
                }
                // 倒计时展示
                if (0L != item.payEndTime) {
                    timeLayout.visibility = View.VISIBLE
                    timeLong.setEndTime(item.payEndTime)
                    timeLong.start()
                } else {
                    timeLayout.visibility = View.GONE
                }
            } else {
                btnNext.visibility = View.GONE
                timeLayout.visibility = View.GONE
                tips.text = item.geTips()
            }
        }
        holder.addOnClickListener(com.quick.qymotor.R.id.btnNext)
        holder.addOnClickListener(R.id.card)
    }

    // The result has three appended segments, and only the last one gets the text_orange colour.
    fun initSpanText(tips: String, amountStr: String): SpannableStringBuilder {
        val builder = SimplifySpanBuild()
        builder.append(tips+"\n")
        builder.append("待支付：")
        builder.append(SpecialTextUnit(amountStr).setTextColor(R.color.text_orange.toColor()))
        return builder.build()
    }
}
