/*
 * Screen that lists the protection items found for a vehicle code and lets the user claim them. On
 * create it sets up the view model and asks it to check the routed code. It observes two LiveData
 * streams: the check result fills the adapter, and the claim result navigates onward. The bind
 * button sends a claim only when the code is non-empty. Where the user goes after a claim, or on
 * back, depends on fromGarage.
 */
package com.quick.ui.protection

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity

import io.reactivex.functions.Consumer

/*
    绑定保障服务
 */
@Route(path = "/route/protection/bind_insurance")
class BindProtectionActivity : IBaseActivity<BindProtectionViewModel>() {

    /**
     * Set from the route extras; true sends the user to the order list after a claim and makes
     * back simply finish the screen.
     */
    @Autowired(name = "fromGarage")
    @JvmField
    var fromGarage = false

    @Autowired(name = "KEY_CODE")
    @JvmField
    var carCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(BindProtectionViewModel::class.java)

        setContentView(R.layout.activity_bind_protection)
        mToolbar?.setTitle("认领保障服务")
        val adapter = ProtectionItemAdapter()
        val list = findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter

        setProgressVisible(true)
        // The check is triggered before its observer is attached; switchMap only runs the
        // repository call once the result is observed, so nothing is missed.
        mViewModel.checkVehicleInsurance(carCode)
        mViewModel.checkCarListData.observe(this, Observer {
            if (isSuccess(it)) {
                // A null or empty list leaves the adapter as it was rather than clearing it.
                if(!it?.data.isNullOrEmpty()) {
                    adapter.setNewData(it?.data)
                }
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.bindInsuranceData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showShort(this, "认领成功")
                // 从车库进入时跳转到订单列表页，其余直接进入首页
                if (!fromGarage) {
                    MainActivity.goMain(this)
                } else {
                    ARouter.getInstance().build("/route/protection/order_list")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(this)
                }
            } else {
                errorNoLoading(it)
            }
        })

        bindUi(RxUtil.click(findViewById<AppCompatButton>(R.id.btnBind)), Consumer<Any> {
            // With no code, no claim is sent and a toast is shown instead.
            if (!TextUtils.isEmpty(carCode)) {
                setProgressVisible(true)
                mViewModel.bindInsurance(carCode)
            } else {
                ToastUtils.showShort(this, "数据异常")
            }
        })
    }

    /**
     * When not entered from the garage, back goes to the main screen instead of returning to the
     * previous one.
     */
    override fun onBackPressed() {
        if(!fromGarage) {
            MainActivity.goMain(this)
        } else {
            finish()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(com.quick.qymotor.R.id.toolbar)
            .statusBarDarkFont(true)
            .init()
    }
}
