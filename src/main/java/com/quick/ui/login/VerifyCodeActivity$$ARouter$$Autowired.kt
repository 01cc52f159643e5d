package com.quick.ui.login

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for VerifyCodeActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `VerifyCodeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as VerifyCodeActivity
        target.mobile = target.intent.getStringExtra("KEY_VALUE") ?: target.mobile
    }
}
