/*
 * Shows a screen that, when a button is pressed, asks CopyMeViewModel for user info and displays
 * the reply as JSON text with a greeting toast. onCreate inflates the binding and keeps the bound
 * CopyModel in copyModel. It then sets up the view model, toolbar, click handlers, observer and
 * data, in that order. The observer writes into copyModel, and the click handler and observer both
 * use mViewModel, so these setup steps must keep their order.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityCopyMeBinding
import com.quick.entity.UserInfoBean
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import com.quick.ui.moban.CopyModel

import io.reactivex.functions.Consumer

@Route(path = "/route/helper/track_info")
class TrackInfoActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {

    private lateinit var copyModel: CopyModel

    private var userInfo: UserInfoBean? = null

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        /* create binding */
        val mBinding = ActivityCopyMeBinding.inflate(layoutInflater)
        // The apply block keeps a reference to the same CopyModel the layout is bound to, so that
        // observeUserInfo can update the screen through copyModel. copyModel is lateinit, so
        // reading it before this line would throw.
        mBinding.model = CopyModel().apply { 
            this@TrackInfoActivity.copyModel = this
        }
        // Without a lifecycle owner, the layout would not follow later LiveData changes such as
        // strVal.
        mBinding.lifecycleOwner = this
        
        setContentView(mBinding.root)
        // This runs before onClickListener and initObserver, which both use mViewModel.
        initViewModel(CopyMeViewModel::class.java)

        val mTitle = findViewById<TextView>(R.id.tvToolbarTitle)
        mTitle.text = "CopyMe"

        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
    }

    override fun initData() {

    }

    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarBack)), Consumer<Any> {
            onBackPressed()
        })

        // The press only starts the request; the reply comes back through userInfoData in
        // observeUserInfo.
        bindUi(RxUtil.click(findViewById<Button>(R.id.btnGetUserInfo)), Consumer<Any> {
            mViewModel.getUserInfo()
        })
    }

    override fun initObserver() {
        observeUserInfo()
    }

    /**
     * 监听UserInfo的改变
     */
    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, Observer { t ->
            if (isSuccess(t)) {
                val data = t!!.data
                if (data != null) {
                    // setUserCurrentType runs before the bean is stored and serialized, so the
                    // JSON shows its effect.
                    data.setUserCurrentType()

                    userInfo = data

                    // Writing to strVal updates the bound text view, because the lifecycle owner
                    // was set in onCreate.
                    copyModel.strVal.value = JSON.toJSONString(userInfo)
                    ToastUtils.showLong(this@TrackInfoActivity, "Hello ${userInfo?.transNickname()}")
                }
            } else {
                // On failure the error goes to errorNoLoading, and userInfo and strVal keep their
                // earlier values.
                errorNoLoading(t)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the ImmersionBar state created in initImmersionBar for this activity.
        ImmersionBar.with(this).destroy()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }
}
