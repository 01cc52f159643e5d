package com.quick.ui.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Row holder of the app's BaseQuickAdapters; adds the Activity the row is shown in.
 */
open class IBaseViewHolder(view: View) : BaseViewHolder(view) {
    val activity: Activity?
        get() {
            var context: Context? = itemView.context
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }
}
