/*
 * Shows a routed fragment with a data-bound layout. onCreateView binds a CopyModel to the layout.
 * onActivityCreated then sets up the view model, toolbar title, status bar, click handlers and
 * observer, in that order. Tapping the user-info button asks CopyMeViewModel to load the user. A
 * successful result is written into copyModel as JSON, and the user is greeted with a toast.
 */
package com.quick.ui.moban

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.FragmentCopyMeBinding
import com.quick.entity.UserInfoBean
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import io.reactivex.functions.Consumer

/**
 *
 * desc ：拷贝的fragment
 */
@Route(path = "/route/copy_me_fragment")
class CopyMeFragment : IBaseFragment<CopyMeViewModel>(), IBaseFunction {

    /**
     * Stays null until a response passes isSuccess and carries non-null data; each later success
     * replaces it.
     */
    private var userInfo: UserInfoBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val contentBinding = FragmentCopyMeBinding.inflate(layoutInflater)

        copyModel = CopyModel()
        contentBinding.model = copyModel

        // Without a lifecycle owner, the binding would not observe copyModel's LiveData fields, so
        // setting strVal would not update the layout.
        contentBinding.lifecycleOwner = this

        return contentBinding.root
    }

    /**
     * 继承自IBaseFunction的方法
     */
    override fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before onClickListener and initObserver, because both read mViewModel.
        initViewModel(CopyMeViewModel::class.java)
        view!!.findViewById<TextView>(R.id.tvToolbarTitle).text = "CopyMe"
        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
    }

    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so the observer can safely
     * write to it.
     */
    private lateinit var copyModel: CopyModel

    override fun onClickListener() {
        bindUi(RxUtil.click(view!!.findViewById<ImageView>(R.id.ivToolbarBack)), Consumer {
            activity?.onBackPressed()
        })
        val clickGetUserInfo = RxUtil.click(view!!.findViewById<Button>(R.id.btnGetUserInfo))
        bindUi(clickGetUserInfo, Consumer {
            // The click only fires the view model's trigger; the loaded result arrives later
            // through observeUserInfo.
            mViewModel.getUserInfo()
        })
    }

    override fun initObserver() {
        observeUserInfo()
    }

    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, Observer {
            // A success whose data is null is silently ignored, while any other outcome goes to
            // errorNoLoading.
            if (isSuccess(it)) {
                val data = it!!.data
                if (data != null) {
                    // Runs before the bean is stored and serialized, so the JSON and the toast
                    // both reflect its result.
                    data.setUserCurrentType()
                    userInfo = data
                    copyModel.strVal.value = JSON.toJSONString(userInfo)
                    ToastUtils.showLong(context, "Hello " + userInfo?.transNickname())
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the status-bar settings that initImmersionBar applied for this fragment.
        ImmersionBar.with(this).destroy()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }
}
