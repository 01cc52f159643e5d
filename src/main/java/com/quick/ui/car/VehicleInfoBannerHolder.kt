/*
 * Banner page that shows the image at a URL in a centre-cropped ImageView.
 */
package com.quick.ui.car

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.quick.utils.loadBannerPic

/**
 * Banner page of VehicleInfoActivity: one factory image url per page.
 */
class VehicleInfoBannerHolder : Holder<String> {

    /**
     * Set by createView. UpdateUI uses it with !!, so it throws if createView has not run first.
     */
    private var imageView: ImageView? = null

    override fun createView(context: Context): View {
        imageView = ImageView(context)
        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView!!
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        // data is this page's URL, loaded into the view built by createView.
        loadBannerPic(imageView!!, data, com.quick.R.mipmap.app_icon)
    }
}
