package com.quick.ui.user

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for UpdatePhoneTwoActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `UpdatePhoneTwoActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as UpdatePhoneTwoActivity
        target.code = target.intent.getStringExtra("code") ?: ""
    }
}
