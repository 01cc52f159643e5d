/*
 * Shows a share card for a finished service case, built from the ShareInfoEntity passed in as
 * KEY_DATA, then opens a share dialog with a snapshot of that card. onCreate fills the card texts,
 * the car photo, the user's name and avatar, and a QR code of the saved share URL. share() then
 * waits one second before showShareDialog renders realShareView to a bitmap. The close button is
 * hidden while this runs and comes back through the dialog's click callback. onDestroy disposes
 * the pending timer.
 */
package com.quick.ui.service

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.ConvertUtils
import com.quick.utils.loadAvatarPic
import com.quick.utils.loadCarPic
import com.quick.utils.dialog.ShareDialog
import com.quick.utils.storage.PreferencesUtil
import com.uuzuche.lib_zxing.activity.CodeUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_service_success_share.*

@Route(path = "/route/service/service_share")
class ServiceShareActivity : IBaseActivity<ServiceRecordViewModel>() {
    // Read in onCreate; it holds the empty default until the KEY_DATA extra is injected.
    @Autowired(name = "KEY_DATA")
    @JvmField
    var entity = ShareInfoEntity()
    private var compositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_success_share)
        carName.text = entity.carName
        date.text = entity.applyDate
        address.text = entity.address
        findDate.text = entity.completeDate
        changeText(entity.isStolen)
        // A null car image URL is passed as an empty string, alongside the fallback resource.
        imgMotor.loadCarPic(entity.carImg ?: "", R.mipmap.y_iv_motor)

        // The QR bitmap is 400 by 400 with the app icon as its logo, and when no share URL is
        // saved it encodes about:blank.
        qr.setImageBitmap(CodeUtils.createImage(
                shareUrl,
                400, 400,
                BitmapFactory.decodeResource(resources, R.mipmap.app_icon)))
        bindUi(RxUtil.click(imgClose)) { onBackPressed() }
        initUserInfo()
        share()
    }

    // Sets the slogan and the three time and place captions, with one wording for a stolen vehicle
    // and another for every other case.
    private fun changeText(isStolen: Boolean) {
        if (isStolen) {
            change1.text = "我的爱车保护神"
            change2.text = "摩托小E，你也值得拥有"
            change3.text = "被盗时间："
            change4.text = "被盗地点："
            change5.text = "找回时间："
        } else {
            change1.text = "我的安全守护神"
            change2.text = "摩托小E，你也值得拥有"
            change3.text = "碰撞时间："
            change4.text = "碰撞地点："
            change5.text = "救援时间："
        }
    }

    private fun share() {
        imgClose.visibility = View.GONE
        setProgressVisible(true)
        // Clearing first drops any timer still pending, so calling share() again cannot open two
        // dialogs.
        compositeDisposable.clear()
        compositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setProgressVisible(false)
                    showShareDialog()
                })

    }

    private val shareUrl: String
        get(){
            var shareUrl = PreferencesUtil.getString(this, "save_key_share_url", "about:blank")
            return shareUrl
        }

    /**
     * 弹出分享对话框
     * */
    private fun showShareDialog() {
        // The background is set only for the capture and removed right after, so it appears in the
        // shared image but not on screen.
        realShareView.setBackgroundResource(R.mipmap.bg_service_share)
        val topBitmap = ConvertUtils.toBitmapDraw(realShareView)
        realShareView.background = null
        if (topBitmap == null) {
            AlertUtil.showShortToast(this, "分享图片生成失败")
            return
        }
        ShareDialog.show(this, R.style.myDialog, topBitmap, object : ShareDialog.OnClickListener {
            override fun onClick() {
                imgClose.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 填充用户信息
     * */
    private fun initUserInfo() {
        val user = SDataProvider.getUserInfo() ?: return
        tvNickName.text = if (user.userNickName.isEmpty()) "机车少年" else user.userNickName
        // The string template turns a null avatar into the text "null".
        imgAvatar.loadAvatarPic("${user.avatar}", R.drawable.y_iv_default)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.nestedScrollView)
                .statusBarDarkFont(false)
                .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
