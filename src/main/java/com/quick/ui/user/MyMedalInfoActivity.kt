/*
 * Shows one MedalBean that arrives through ARouter under the extra "KEY_DATA". onCreate fills in
 * the name, the hint, an optional acquisition date and the icon, loaded with Glide.
 * initImmersionBar makes the status bar transparent and fits title_layout below it. The medal
 * field is filled by MyMedalInfoActivity$$ARouter$$Autowired.inject, which reads the same extra
 * key. If medal is null, nothing beyond the back button is set up.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.TimeUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.MedalBean
import com.quick.ui.base.IBaseActivity

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

@Route(path = "/route/user/my_medal_info")
class MyMedalInfoActivity : IBaseActivity<UserViewModel>() {

    /**
     * The name "KEY_DATA" must match the extra key that the injector reads.
     */
    @JvmField
    @Autowired(name = "KEY_DATA")
    var medal: MedalBean? = null

    /**
     * titleBar(R.id.title_layout) keeps the title layout clear of the transparent status bar, and
     * statusBarDarkFont(false) keeps the status bar icons light.
     */
    override fun initImmersionBar() {
        /**
         * 初始化沉浸式
         */
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(R.id.title_layout)
                .statusBarDarkFont(false)
                .init()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(UserViewModel::class.java)
        setContentView(R.layout.activity_my_medal_info)
        // Taps on the back arrow close the screen through bindUi.
        bindUi(RxUtil.clickNoEnable(findViewById<AppCompatImageView>(R.id.ivBack)), Consumer {
            finish()
        })
        // A local copy lets Kotlin smart-cast the mutable property to non-null.
        val medal = this.medal
        if (medal != null) {
            findViewById<AppCompatTextView>(R.id.tv_name).text = medal.medalName
            findViewById<AppCompatTextView>(R.id.tv_content).text = medal.medalHint
            val acquireTime = medal.acquireTime
            // tv_time becomes visible only when an acquisition time exists; otherwise it keeps its
            // visibility from the layout.
            if (acquireTime != null) {
                val v = acquireTime
                findViewById<AppCompatTextView>(R.id.tv_time).visibility = View.VISIBLE
                // The pattern gives year-month-day, followed by the suffix " 获得".
                findViewById<AppCompatTextView>(R.id.tv_time).text = TimeUtil.format(v, pattern = "yyyy-MM-dd") + " 获得"
            }
            // The placeholder icon shows until medalIcon has loaded.
            Glide.with(this)
                    .load(medal.medalIcon)
                    .placeholder(R.mipmap.icon_medal_cs_default)  //预加载图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                    .into(findViewById<AppCompatImageView>(R.id.iv_type))

        }
    }

    /**
     * Returns true to turn on the immersive status bar setup in initImmersionBar for this screen.
     */
    override fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
