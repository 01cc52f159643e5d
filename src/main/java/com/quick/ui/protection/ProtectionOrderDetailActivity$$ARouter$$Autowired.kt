package com.quick.ui.protection

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for ProtectionOrderDetailActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `ProtectionOrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as ProtectionOrderDetailActivity
        target.orderCode = target.intent.getStringExtra("orderCode") ?: target.orderCode
        target.orderStatus = target.intent.getIntExtra("orderStatus", target.orderStatus)
    }
}
