/*
 * Fills AddFenceActivity's routed fields from its intent extras: isAdd and areaId keep their
 * current values when the extra is absent, while motion is always replaced by the extra, which may
 * be null.
 */
package com.quick.ui.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddFenceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddFenceActivity
        substitute.isAdd = substitute.intent.getBooleanExtra("isAdd", substitute.isAdd)
        substitute.areaId = substitute.intent.getStringExtra("areaId") ?: substitute.areaId
        substitute.motion = substitute.intent.getSerializableExtra("motion") as ArrayList<String>?
    }
}
