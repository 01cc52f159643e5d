/*
 * Activity routed at /route/copy_me that shows the user info as JSON. onCreate wraps the data
 * binding around a CopyModel, sets up the CopyMeViewModel, and then wires clicks, observers and
 * data, in that order. The fetch button calls the view model's getUserInfo, and this activity
 * observes the LiveData result. On success it sets the user type, keeps the bean, writes it as
 * JSON into the bound string and shows a greeting toast.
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

@Route(path = "/route/copy_me")
class DataAnalysisActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {
    /**
     * 用户信息
     */
    private var userInfo: UserInfoBean? = null

    /**
     * DataBinding
     */
    private lateinit var copyModel: CopyModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCopyMeBinding.inflate(layoutInflater)
        copyModel = CopyModel()
        binding.model = copyModel
        // Setting the lifecycle owner lets the layout observe copyModel's LiveData, so a later
        // write to strVal updates the view.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // This has to run before the listeners and observers set up below, because they use
        // mViewModel.
        initViewModel(CopyMeViewModel::class.java)
        val title = findViewById<TextView>(R.id.tvToolbarTitle)
        title.text = "CopyMe"
        this.initImmersionBar()
        this.onClickListener()
        this.initObserver()
        this.initData()
    }

    /**
     * 单击事件
     */
    override fun onClickListener() {
        // 返回按钮
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarBack)),
            Consumer { onBackPressed() })
        // 获取用户信息
        bindUi(RxUtil.click(findViewById<Button>(R.id.btnGetUserInfo)),
            Consumer {
                mViewModel.getUserInfo()
            })
    }

    /**
     * LiveData观察区
     */
    override fun initObserver() {
        observeUserInfo()
    }

    /**
     * 观察：用户信息
     */
    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, Observer { res ->
            if (!isSuccess(res)) {
                errorNoLoading(res)
            } else {
                // A successful result whose data is null leaves the screen unchanged.
                res!!.data?.apply {
                    this.setUserCurrentType()
                    userInfo = this
                    // The bean is serialized with fastjson after setUserCurrentType, so the JSON
                    // includes the effect of that call.
                    copyModel.strVal.value = JSON.toJSONString(userInfo)
                    ToastUtils.showLong(this@DataAnalysisActivity, "Hello ${userInfo?.transNickname()}")
                }

            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar set up in initImmersionBar.
        ImmersionBar.with(this).destroy()
    }

    /**
     * 初始化沉浸式状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {

    }

    override fun isImmersionBarEnabled() = true
}
