/*
 * Supplies the banner's page views: createView inflates a page and keeps its image view, and
 * UpdateUI then loads the page's drawable resource id into it with Glide.
 */
package com.quick.ui.benefit

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quick.R

class BenefitHolder : Holder<Int> {

    /**
     * Set only by createView; UpdateUI dereferences it with !!, so it throws if called first.
     */
    private var imageView: ImageView? = null

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_img_text, null);
        imageView = view.findViewById(com.quick.qymotor.R.id.imageView)
        return view
    }

    @SuppressLint("CheckResult")
    override fun UpdateUI(context: Context, position: Int, data: Int) {
        Glide.with(context)
                .load(data)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView!!)
    }
}
