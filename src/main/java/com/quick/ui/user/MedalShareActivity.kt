/*
 * This is the screen at the ARouter path "/route/user/medal_share". It shows the medal passed
 * under "KEY_DATA" and loads its icon. Half a second later it renders the container view to a
 * bitmap and opens a share dialog with it. Dismissing that dialog leaves the screen.
 */
package com.quick.ui.user

import android.os.Bundle
import android.os.Handler

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quick.R
import com.quick.databinding.ActivityMedalShareBinding
import com.quick.entity.MedalBean
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import com.quick.utils.ConvertUtils
import com.quick.utils.dialog.ShareDialog
import cn.i9i9.util.ToastUtils

import kotlin.jvm.JvmField

@Route(path = "/route/user/medal_share")
class MedalShareActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {

    private lateinit var binding: ActivityMedalShareBinding

    @JvmField
    @Autowired(name = "KEY_DATA")
    var medal: MedalBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedalShareBinding.inflate(layoutInflater)
        // The binding reads medal here, so the field must already hold the injected value at this
        // point.
        binding.medal = medal
        // Gives the binding a lifecycle owner so that LiveData bound in the layout updates the
        // views.
        binding.setLifecycleOwner(this)
        setContentView(binding.root)
        initViewModel(CopyMeViewModel::class.java)
        mToolbar?.let {
            it.title = "勋章分享"
        }
        onClickListener()
        initObserver()
        initData()
    }
    override fun initData() {
        Glide.with(getActivity())
                .load(medal?.medalIcon)
                .placeholder(R.mipmap.icon_medal_cs_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivCs)

        // This Handler is tied to the main thread's looper, so the delayed block runs on the UI
        // thread.
        val handler = Handler()
        // The capture runs 500 ms later, so the container has been laid out. If Glide has not
        // finished by then, the placeholder is what gets captured.
        handler.postDelayed({
            // Skips the capture and the dialog when the activity is already closing.
            if (isFinishing) {
                return@postDelayed
            }
            val bitmap = ConvertUtils.toBitmap(binding.container)
            if (bitmap == null) {
                ToastUtils.showShort(this@MedalShareActivity, "分享图片生成失败")
                return@postDelayed
            }
            // The dialog's click callback does nothing. Its dismiss listener calls onBackPressed,
            // so closing the share dialog also leaves this screen.
            ShareDialog.show(this@MedalShareActivity, R.style.myDialog, bitmap, object : ShareDialog.OnClickListener {
                override fun onClick() {
                }
            })
                    .setOnDismissListener { this@MedalShareActivity.onBackPressed() }
        }, 500)
    }

    override fun initObserver() {

    }


    override fun onClickListener() {

    }


}
