/*
 * Renders each pay record as a row with its order number, its total with a yuan sign and its
 * success time. It also inflates one sub-row per charge detail, showing that detail's name, its
 * quantity with unit, and its price.
 */
package com.quick.ui.benefit

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.PayRecordEntity
import com.quick.entity.PayRecordItem
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.DateUtil
import kotlinx.android.synthetic.main.item_pay_record_v3.view.*

@SuppressLint("SetTextI18n")
internal class PayRecordListAdapter : BaseQuickAdapter<PayRecordEntity, IBaseViewHolder>(R.layout.item_pay_record_v3, null) {

    override fun convert(holder: IBaseViewHolder, item: PayRecordEntity) {

        holder.itemView.itemOrderNumber.text = "支付单号：${item.payOrderNo}"
        holder.itemView.itemSumMoney.text = "￥${item.payAmount ?: ""}"
        // A null or zero paySuccessTime leaves the date blank rather than formatting a zero
        // timestamp.
        holder.itemView.itemDate.text = if (item.paySuccessTime != null && item.paySuccessTime != 0L) DateUtil.formatDate(
            item.paySuccessTime ?: 0L,
            "yyyy-MM-dd HH:mm:ss"
        ) else ""
        // A recycled row still holds the previous record's sub-rows, so the container is cleared
        // before this record's details are added.
        holder.itemView.addLayout.removeAllViews()
        if (!item.chargeDetails.isNullOrEmpty()) {
            item.chargeDetails.forEach {
                holder.itemView.addLayout.addView(getAddView(it))
            }
        }

    }

    /**
     * 动态添加 线性布局
     */
    private fun getAddView(entity: PayRecordItem): View {
        val view: View = View.inflate(mContext, R.layout.item_record_linear_v3, null)
        // A view inflated without a parent has no layout params, so full-width, wrap-height linear
        // params are set for the LinearLayout container.
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val itemName = view.findViewById(com.quick.qymotor.R.id.itemName) as TextView
        val itemAmount = view.findViewById(com.quick.qymotor.R.id.itemAmount) as TextView
        val itemMoney = view.findViewById(R.id.itemMoney) as TextView
        itemName.text = entity.itemName ?: ""
        // A null amount or unit becomes an empty string; for example, an amount of 2 with a null
        // unit shows "2".
        itemAmount.text = "${entity.itemAmount ?: ""}${entity.itemUnit ?: ""}"
        itemMoney.text = "￥${entity.itemPrice}"
        return view
    }
}
