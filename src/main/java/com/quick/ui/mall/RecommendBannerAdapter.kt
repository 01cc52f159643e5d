/*
 * Binds banner entities into item_mall_recommend rows, showing each entity's first image with
 * corners rounded at radius 8f.
 */
package com.quick.ui.mall

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.entity.BannerResponseEntity
import com.quick.ui.base.IBaseViewHolder
import com.quick.utils.loadRoundCornerPic

internal class RecommendBannerAdapter(list: List<BannerResponseEntity>):
    BaseQuickAdapter<BannerResponseEntity, IBaseViewHolder>(R.layout.item_mall_recommend, list) {
    override fun convert(helper: IBaseViewHolder, item: BannerResponseEntity) {
        val imgView : ImageView = helper.itemView.findViewById(R.id.ivRecommend)
        // Each item needs at least one image, because first() throws on an empty list.
        loadRoundCornerPic(imgView, item.images.first(), 8f)
    }
}
