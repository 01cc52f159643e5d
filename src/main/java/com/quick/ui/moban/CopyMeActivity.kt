/*
 * A screen that fetches the user's info on a button press and shows it as JSON. onCreate binds a
 * fresh CopyModel with this activity as lifecycle owner, then sets up the view model, click
 * handlers and the observer. A click on btnGetUserInfo calls getUserInfo, and the userInfoData
 * observer stores the result, writes it into the model and shows a greeting, or passes failures to
 * errorNoLoading.
 */
package com.quick.ui.moban

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.quick.R
import com.quick.databinding.ActivityCopyMeBinding
import com.quick.entity.UserInfoBean
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction

@Route(path = "/route/copy_me")
class CopyMeActivity : IBaseActivity<CopyMeViewModel>() , IBaseFunction {

    private var userInfo: UserInfoBean? = null
    private lateinit var mModel: CopyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCopyMeBinding = ActivityCopyMeBinding.inflate(layoutInflater)
        mModel = CopyModel()
        binding.model = mModel
        // Setting the lifecycle owner lets the layout follow LiveData in the model, such as
        // strVal.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // This runs before onClickListener and initObserver, which both use mViewModel.
        initViewModel(CopyMeViewModel::class.java)
        findViewById<TextView>(R.id.tvToolbarTitle).text = "CopyMe"
        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(findViewById<ImageView>(R.id.ivToolbarBack))) { onBackPressed() }
        bindUi(RxUtil.click(findViewById<Button>(R.id.btnGetUserInfo))) { mViewModel.getUserInfo() }
    }

    override fun initObserver() {
        observeUserInfo()
    }

    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, { resource: Resource<UserInfoBean>? ->
            if (isSuccess(resource)) {
                // This statement throws when resource is null and otherwise smart-casts it to
                // non-null for the lines below.
                resource!!
                resource.data?.let {
                    // setUserCurrentType runs before the object is stored and serialized, so both
                    // the field and the JSON see its effect.
                    it.setUserCurrentType()
                    userInfo = it
                    mModel.strVal.value = JSON.toJSONString(userInfo)
                    ToastUtils.showLong(this,"Hello ${userInfo?.transNickname()}")
                }
            } else {
                errorNoLoading(resource)
            }
        })
    }

    override fun initData() {}
}
