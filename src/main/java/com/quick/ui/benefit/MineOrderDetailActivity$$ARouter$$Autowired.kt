/*
 * Fills MineOrderDetailActivity's order fields from extras of its launching intent when ARouter
 * injects the activity. The order number is copied as it is, while status and id keep their
 * current values when their extras are absent.
 */
package com.quick.ui.benefit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineOrderDetailActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws when target is null or not a MineOrderDetailActivity.
        val activity: MineOrderDetailActivity = target as MineOrderDetailActivity

        // No fallback here, so a missing KEY_CODE leaves orderNo null.
        activity.orderNo = activity.intent.getStringExtra("KEY_CODE")
        activity.orderStatus = activity.intent.getStringExtra("KEY_STATUS") ?: activity.orderStatus
        activity.orderId = activity.intent.getStringExtra("KEY_ID") ?: activity.orderId

    }
}
