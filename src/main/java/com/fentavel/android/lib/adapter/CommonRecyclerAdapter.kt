package com.fentavel.android.lib.adapter

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * recyclerview通用适配器
 */

abstract class CommonRecyclerAdapter<T:Any>(@LayoutRes resId: Int, data: List<T>?) : BaseQuickAdapter<T,BaseViewHolder>(resId, data)
