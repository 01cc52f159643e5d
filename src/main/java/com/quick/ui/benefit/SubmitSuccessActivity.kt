/*
 * Confirmation screen shown after a submission, with two ways to leave it. One button returns to
 * the main screen. The other opens the service detail route for the id that arrived in the
 * launching intent's extras under KEY_ID.
 */
package com.quick.ui.benefit

import android.os.Bundle
import cn.i9i9.util.RxUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_submit_success.*

/**
 *  提交成功
 *
 */
@Route(path = "/route/benefit/submit_success")
class SubmitSuccessActivity : IBaseActivity<MineServiceViewModel>(), BundleAction {
    // Exposes the launching intent's extras through BundleAction.
    override fun getBundle(): Bundle? = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_success)

        mToolbar?.setTitle("补充资料")

        // A missing id becomes an empty string, which is still passed on as KEY_ID.
        val serviceId = getString("KEY_ID") ?: ""

        bindUi(RxUtil.click(btnBackHome), Consumer<Any> {
            MainActivity.goBackHome(this)
        })

        bindUi(RxUtil.click(btnGoList), Consumer<Any> {
            // Opens the detail screen with a fixed KEY_TYPE of "park" and a right-in, left-out
            // transition.
            ARouter.getInstance().build("/route/benefit/service_detail")
                    .withTransition(R.anim.right_in,R.anim.left_out)
                    .withString("KEY_ID", serviceId)
                    .withString("KEY_TYPE", "park")
                    .navigation(this)
        })

    }

}
