/*
 * Shows a static explanation of points: onCreate binds the layout, sets the toolbar title and
 * calls the three IBaseFunction hooks, which do nothing here, so no data is loaded or observed.
 */
package com.quick.ui.integral

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.databinding.ActivityIntegralTipsBinding
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyMeViewModel
import com.quick.ui.moban.CopyModel

@Route(path = "/route/integral/tips")
class IntegralTipsActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction {

    private lateinit var mModel: CopyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mDataBinding: ActivityIntegralTipsBinding = ActivityIntegralTipsBinding.inflate(layoutInflater)

        mModel = CopyModel()
        mDataBinding.model = mModel
        mDataBinding.lifecycleOwner = this

        setContentView(mDataBinding.root)

        // CopyMeViewModel is still set up through initViewModel, although none of the hooks use
        // it.
        initViewModel(CopyMeViewModel::class.java)

        mToolbar?.setTitle("积分说明")

        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {

    }

    override fun initObserver() {

    }

    override fun initData() {

    }

}
