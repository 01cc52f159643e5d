package com.quick.ui.benefit

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for CouponListFragment's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `CouponListFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as CouponListFragment
        target.couponStatus = target.arguments?.getString("KEY_TYPE") ?: target.couponStatus
    }
}
