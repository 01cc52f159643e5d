/*
 * Copies the "KEY_TYPE" argument of a CouponListExpiredFragment into its couponStatus field when
 * inject runs, after first fetching a SerializationService from ARouter; it throws if the fragment
 * has no arguments bundle.
 */
package com.quick.ui.benefit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CouponListExpiredFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CouponListExpiredFragment
        substitute.couponStatus = substitute.arguments!!.getString("KEY_TYPE")
    }
}
