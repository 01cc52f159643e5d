package com.quick.ui.home.v3

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.quick.utils.loadBannerPic
import com.quick.R

/**
 * Pages of the home top banner: each page shows the first image URL of one banner entry.
 */
object BannerHolderCreator : CBViewHolderCreator<Holder<String>> {
    override fun createHolder(): Holder<String> = object : Holder<String> {
        private lateinit var imageView: ImageView

        override fun createView(context: Context): View {
            imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }

        override fun UpdateUI(context: Context, position: Int, data: String) {
            loadBannerPic(imageView, data, R.mipmap.app_icon)
        }
    }
}
