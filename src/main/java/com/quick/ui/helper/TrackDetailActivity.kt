/*
 * Loads the current user on demand. The back button closes the screen, and btnGetUserInfo sets the
 * view model's user-info trigger. The observer registered in initObserver receives the result. On
 * success it calls setUserCurrentType on the data, keeps it in userInfo, writes its JSON into
 * copyModel.strVal for the bound layout, and shows a greeting toast. Any other result goes to
 * errorNoLoading. copyModel is created in onCreate before the binding and the observer use it.
 */
package com.quick.ui.helper

import android.os.Bundle

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.quick.databinding.ActivityCopyMeBinding
import com.quick.entity.UserInfoBean
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import com.quick.ui.moban.CopyModel

import kotlinx.android.synthetic.main.activity_copy_me.*

/**跳转需要添加注解
 * 1.用于注入或跳转使用
 * 2.path必须唯一*/
@Route(path = "/route/helper/track_detail")
class TrackDetailActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {

    private lateinit var copyModel: CopyModel
    private var userInfo: UserInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**创建binding对象*/
        val binding = ActivityCopyMeBinding.inflate(layoutInflater)
        copyModel = CopyModel()
        binding.model = copyModel
        binding.lifecycleOwner = this@TrackDetailActivity

        /**通过binding获取view对象*/
        setContentView(binding.root)
        // This runs before onClickListener and initObserver, which both reach mViewModel.
        initViewModel(CopyMeViewModel::class.java)
        tvToolbarTitle.text = "CopyMe"
        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {

        //点击返回
        bindUi(RxUtil.click(ivToolbarBack)
        ) { onBackPressed() }

        //正常网络请求
        bindUi(RxUtil.click(btnGetUserInfo)
        ) { mViewModel.getUserInfo() }
    }

    override fun initData() {
    }

    /**
     * 网络请求结果回调
     */
    override fun initObserver() {
        //获取个人信息回调
        observeUserInfo()
    }

    private fun observeUserInfo() {
        //更新用户信息并提示
        mViewModel.userInfoData.observe(this
        ) {
            if (isSuccess(it)) {
                // A successful result with null data changes nothing and shows no toast.
                it!!.data?.let { data ->
                    data.setUserCurrentType()
                    userInfo = data
                    // fastjson serialises the whole bean, and the bound layout reads it through
                    // strVal.
                    copyModel.strVal.value = JSON.toJSONString(userInfo)
                    ToastUtils.showLong(this, "Hello ${userInfo?.transNickname()}")
                }
            } else {
                errorNoLoading(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
