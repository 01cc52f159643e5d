/*
 * Fragment for the protection entry screen: it inflates its layout and configures the status bar.
 * Buying starts from the current vehicle's VIN, which is sent to the view model's insurance check,
 * and the check result decides whether to open the add-order screen or report the error.
 */
package com.quick.ui.protection

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.entity.SimpleBooleanBean
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseFragment

/**
 * ARouter builds this fragment when this path is requested.
 */
@Route(path = "/route/protection/protection")
class ProtectionFragment : IBaseFragment<ProtectionMainViewModel>() {
    /**
     * Banner image URLs; each call to loadProtectionBanner appends four more entries.
     */
    private val arrayList = ArrayList<String>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_protection, container, false)
        return view
    }

    private fun initView() {
        // The observer is tied to the fragment's lifecycle, so results delivered after it is
        // destroyed are not handled.
        mViewModel.checkInsuranceData.observe(this, Observer<Resource<SimpleBooleanBean>> {
            if (isSuccess(it)) {
                // An empty orderCode with isEdit false opens the add-order screen for a new order
                // rather than an edit.
                ARouter.getInstance().build("/route/protection/add_order")
                        .withString("orderCode", "")
                        .withBoolean("isEdit", false)
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(context)
            } else {
                errorNoLoading(it)
            }
        })


    }

    private fun buyProtection() {
        SDataProvider.run {
            getCurrVehicle()?.let {
                val vin = it.vin
                // A null or empty VIN sends no request and leaves the progress indicator hidden;
                // the non-null assertion holds because of this check.
                if (!vin.isNullOrEmpty()) {
                    setProgressVisible(true)
                    mViewModel.checkCarBuyInsurance(vin!!)
                }
            }
        }
    }

    private fun loadProtectionBanner() {
        arrayList.add("http://b-ssl.duitang.com/uploads/item/201208/30/20120830173930_PBfJE.jpeg")
        arrayList.add("http://b-ssl.duitang.com/uploads/item/201208/30/20120830173930_PBfJE.jpeg")
        arrayList.add("http://b-ssl.duitang.com/uploads/item/201208/30/20120830173930_PBfJE.jpeg")
        arrayList.add("http://b-ssl.duitang.com/uploads/item/201208/30/20120830173930_PBfJE.jpeg")

    }

    override fun initImmersionBar() {
        // Keyboard mode is enabled so input fields adjust when the keyboard opens.
        ImmersionBar.with(this)
                .keyboardEnable(true) //键盘切换模式
                .statusBarDarkFont(true)
                .navigationBarWithKitkatEnable(false)
                .init()
    }
}
