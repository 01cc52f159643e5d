package com.quick.ui.service

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for FindHelpActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `FindHelpActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as FindHelpActivity
        target.fromActivity = target.intent.getStringExtra("KEY_INFO") ?: target.fromActivity
    }
}
