/*
 * Copies the launching intent's "id" string extra into a FenceListActivity's id, storing an empty
 * string when the extra is absent, after casting the given target to that activity.
 */
package com.quick.ui.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FenceListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FenceListActivity
        substitute.id = substitute.intent.getStringExtra("id") ?: ""
    }
}
