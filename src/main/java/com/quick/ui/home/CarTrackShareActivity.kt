/*
 * Shows a shareable summary of a car track and opens the share dialog automatically. The companion
 * fields supply the bound model and the map image. onCreate binds the model, or a dft default, to
 * the layout, then initData fills in the map, user details and car name. About a second after
 * start, the share button is enabled and clicked. That click renders the summary layout to a
 * bitmap and shows the share dialog, and dismissing the dialog leaves the screen.
 */
package com.quick.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityCarTrackShareBinding
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.helper.model.CarTrackModel
import com.quick.utils.ConvertUtils
import com.quick.utils.GlideStaticUtils
import com.quick.utils.dialog.ShareDialog
import com.fentavel.autolayout.AutoConstraintLayout

import io.reactivex.functions.Consumer

@Route(path = "/route/home/car_track_share")
class CarTrackShareActivity : IBaseActivity<CarTrack2ViewModel>(), IBaseFunction {

    override fun isImmersionBarEnabled() = true
    override fun initImmersionBar() {
        ImmersionBar.with(this).fullScreen(false).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun initObserver() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityCarTrackShareBinding.inflate(layoutInflater)
        // Without a preset model, a default one from dft is created and stored in the companion,
        // so later launches reuse it.
        if (mModel == null) {
            mModel = CarTrackModel().dft()
        }
        binding.model = mModel
        binding.lifecycleOwner = this

        setContentView(binding.root)
        initViewModel(CarTrack2ViewModel::class.java)
        onClickListener()
        initObserver()
        initData()
    }

    override fun initData() {
        // A null mapBitmap leaves the map view empty.
        findViewById<ImageView>(R.id.imgMap).setImageBitmap(mapBitmap)

        val user = SDataProvider.getUserInfo()
        user?.run {
            findViewById<TextView>(R.id.tv_nickname).text = this.transNickname()
            GlideStaticUtils.displayAvatar(avatar, findViewById<ImageView>(R.id.iv_avatar))
        }

        val target = SDataProvider.getTargetCarV3()
        target?.run {
            findViewById<TextView>(R.id.tv_car_name).text = this.simpleCarName
        } ?: run {
            findViewById<TextView>(R.id.tv_car_name).text = "神秘车型"
        }
    }

    override fun onClickListener() {
        // The button stays disabled for the first second, and the delayed task does nothing if the
        // activity is already finishing.
        findViewById<ImageView>(R.id.ivToolbarRight).isEnabled = false
        Handler().postDelayed({
            if (isFinishing) return@postDelayed
            findViewById<ImageView>(R.id.ivToolbarRight).isEnabled = true
            findViewById<ImageView>(R.id.ivToolbarRight).performClick()
        }, 1000)
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarRight)), Consumer<Any> {
            // If the layout cannot be turned into a bitmap, a short toast is shown instead of the
            // dialog.
            ConvertUtils.toBitmap(findViewById<AutoConstraintLayout>(R.id.sumLayout))?.run {
                ShareDialog.show(this@CarTrackShareActivity, R.style.myDialog, this@run, ShareDialog.OnClickListener {  }).setOnDismissListener {
                    onBackPressed()
                }
            }?: ToastUtils.showShort(this@CarTrackShareActivity, "分享图片生成失败")
        })
    }

    override fun onDestroy() {
        // The bitmap is cleared only when finishing, so it survives a recreation caused by a
        // configuration change.
        if (isFinishing) {
            mapBitmap = null
        }
        super.onDestroy()
    }

    /**
     * Static fields outlive the activity, so their values persist across launches until
     * overwritten; mapBitmap is cleared once the activity finishes.
     */
    companion object {
        var mModel: CarTrackModel? = null
        var mapBitmap: Bitmap? = null
    }
}
