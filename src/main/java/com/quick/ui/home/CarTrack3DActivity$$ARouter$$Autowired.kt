package com.quick.ui.home

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector arouter-compiler writes for CarTrack3DActivity's @Autowired fields: each takes its extra
 * from the launching intent and keeps its default when the extra is absent.
 */
class `CarTrack3DActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        val target = `object` as CarTrack3DActivity
        target.carTrackResp = target.intent.getSerializableExtra("KEY_DATA") as? com.quick.entity.CarTrackResp ?: target.carTrackResp
    }
}
