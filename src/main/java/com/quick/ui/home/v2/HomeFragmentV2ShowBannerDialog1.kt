/*
 * Fills a custom banner dialog from one BannerResponseEntity and wires its three clickable views
 * through the fragment's bindUi. The close icon only dismisses. The picture and the web button
 * both dismiss and open the URL from assembleUrlWithToken in WebViewActivity, so either one leads
 * to the same page.
 */
package com.quick.ui.home.v2

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView

import cn.i9i9.util.RxUtil

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.BannerResponseEntity
import com.quick.ui.base.IBaseFragment
import com.quick.utils.loadRoundCornerPicWithPlaceholder

class HomeFragmentV2ShowBannerDialog1(val fragment : IBaseFragment<*>, val currBanner : BannerResponseEntity) : CustomDialog.OnBindView {
    override fun onBind(alertDialog: CustomDialog, v: View) {
        val picHomeBanner = v.findViewById<ImageView>(R.id.pic_home_banner)
        val btnGoWeb = v.findViewById<AppCompatButton>(R.id.btnGoWeb)
        val btnClose = v.findViewById<AppCompatImageView>(R.id.btnClose)

        // Only the first image is shown, with corner radius 8f; first() throws if images is empty.
        picHomeBanner.loadRoundCornerPicWithPlaceholder(currBanner.images.first(), 8f)

        fragment.bindUi(RxUtil.click(btnClose), HomeFragmentV2ShowBannerDialog1Consumer1<Any>(alertDialog))
        fragment.bindUi(RxUtil.click(picHomeBanner), HomeFragmentV2ShowBannerDialog1Consumer2<Any>(this, alertDialog))
        fragment.bindUi(RxUtil.click(btnGoWeb), HomeFragmentV2ShowBannerDialog1Consumer3<Any>(this, alertDialog))

    }

}
