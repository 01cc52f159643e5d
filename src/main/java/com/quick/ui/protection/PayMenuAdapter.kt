/*
 * List adapter for the payment method menu, with two fixed entries for Alipay and WeChat Pay.
 * Labels and icons sit in parallel companion lists, so one position indexes both and the lists
 * must stay the same length. getView inflates a fresh row on every call and does not reuse
 * convertView.
 */
package com.quick.ui.protection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.quick.R

class PayMenuAdapter : BaseAdapter() {

    companion object {
        private val Items = arrayListOf("支付宝支付", "微信支付")

        private val Imgs = arrayListOf(R.drawable.ic_pay_ali, R.drawable.ic_pay_wechat)
    }

    /**
     * Returns the label; any position outside 0..1 throws.
     */
    override fun getItem(position: Int): String {
        return Items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return Items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_pay_menu, parent, false)
        view.findViewById<ImageView>(com.quick.qymotor.R.id.img).setImageResource(Imgs[position])
        view.findViewById<TextView>(cn.i9i9.base.R.id.text).text = Items[position];
        return view
    }
}
