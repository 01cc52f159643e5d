/*
 * Shows each medal as its icon in a list row, loaded by Glide from medalIcon.
 */
package com.quick.ui.user

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.MedalBean
import com.quick.ui.base.IBaseViewHolder

 internal class MadelAdapter(list: List<MedalBean>) :
        BaseQuickAdapter<MedalBean, IBaseViewHolder>(R.layout.activity_my_medal_item_v3_big, list) {
    override fun convert(helper: IBaseViewHolder, item: MedalBean) {
        // The !! throws if the holder has no activity; the placeholder shows until the icon loads,
        // and all variants are disk-cached.
        Glide.with(helper.activity!!)
                .load(item.medalIcon)
                .placeholder(R.mipmap.icon_medal_cs_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(helper.getView<ImageView>(com.quick.qymotor.R.id.iv_cs))

    }

}
