package com.quick.ui.login

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for InputPhoneActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `InputPhoneActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as InputPhoneActivity
        target.wxCode = target.intent.getStringExtra("KEY_CODE") ?: target.wxCode
    }
}
