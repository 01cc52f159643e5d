package com.quick.ui.home

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for CarTrackPreviewActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `CarTrackPreviewActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as CarTrackPreviewActivity
        target.trackBean = target.intent.getSerializableExtra("KEY_DATA") as? com.quick.entity.CarTrackBeanV2 ?: target.trackBean
    }
}
