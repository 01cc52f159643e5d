/*
 * Shows a routed activity with a data-bound layout backed by a lazily created CopyModel. It also
 * creates a CopyMeViewModel. After setup it calls the click, observer and data hooks, which
 * currently do nothing.
 */
package com.quick.ui.moban

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.databinding.ActivityCopyMeV3Binding
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction

/**
 *
 * desc ：拷贝的activity
 */
@Route(path = "/route/copy_me")
class CopyMeV3Activity : IBaseActivity<CopyMeViewModel>(), IBaseFunction{

    private lateinit var binding: ActivityCopyMeV3Binding

    /**
     * Created on first access, which happens in onCreate when the model is bound.
     */
    private val mModel by lazy {
        CopyModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCopyMeV3Binding.inflate(layoutInflater)
        binding.model = mModel
        // Lets the bound LiveData fields in mModel refresh the views while the activity is active.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        initViewModel(CopyMeViewModel::class.java)
        // The title is set only when the base class provides a toolbar.
        mToolbar?.title = "CopyMeV3Activity"

        onClickListener()
        initObserver()
        initData()
    }

    /**
     * 继承自IBaseFunction的方法
     */
    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun onClickListener() {

    }
}
