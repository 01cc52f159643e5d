package com.quick.ui.home.v3

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter
import com.quick.R
import com.quick.entity.MedalBean
import com.quick.utils.GlideStaticUtils
import kotlinx.android.synthetic.main.activity_my_medal_item_v3.view.*

/**
 * Medal row of the home page: one icon per medal of data; any medal opens the medal page. The
 * fragment passes the same list as medals and data.
 */
class MedalAdapter(
    private val fragment: RideDataFragment,
    medals: List<MedalBean>,
    @LayoutRes layoutResId: Int,
    data: List<MedalBean>
) : CommonRecyclerAdapter<MedalBean>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: MedalBean?) {
        GlideStaticUtils.displayImage(item?.medalIcon.toString(), R.mipmap.icon_medal_cs_default, helper!!.itemView.iv_cs)
        helper.itemView.setOnClickListener {
            fragment.launchActivity("/route/user/my_medal")
        }
    }
}
