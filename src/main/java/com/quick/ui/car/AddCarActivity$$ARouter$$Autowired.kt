package com.quick.ui.car

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for AddCarActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `AddCarActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as AddCarActivity
        target.fromGarage = target.intent.getBooleanExtra("fromGarage", target.fromGarage)
        target.nbtask = target.intent.getBooleanExtra("nbtask", target.nbtask)
    }
}
