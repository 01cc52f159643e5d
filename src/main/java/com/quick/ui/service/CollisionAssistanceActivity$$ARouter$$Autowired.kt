package com.quick.ui.service

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for CollisionAssistanceActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `CollisionAssistanceActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as CollisionAssistanceActivity
        target.isOpen = target.intent.getBooleanExtra("KEY_BOOLEAN", target.isOpen)
        target.id = target.intent.getStringExtra("KEY_ID") ?: target.id
    }
}
