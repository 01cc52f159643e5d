package com.quick.ui.home

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for MessageMapActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `MessageMapActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as MessageMapActivity
        target.carLatLng = target.intent.getParcelableExtra("KEY_FIELD") ?: target.carLatLng
        target.dateTime = target.intent.getLongExtra("KEY_DATA", target.dateTime)
        target.titleName = target.intent.getStringExtra("KEY_TITLE") ?: target.titleName
        target.addressText = target.intent.getStringExtra("KEY_ADDRESS") ?: target.addressText
    }
}
