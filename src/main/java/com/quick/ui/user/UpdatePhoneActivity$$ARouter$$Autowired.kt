/*
 * Fills UpdatePhoneActivity's type and value fields from intent extras of the same names.
 */
package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UpdatePhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other target. A missing extra leaves its field
        // null.
        val substitute = target as UpdatePhoneActivity
        substitute.type = substitute.intent.getStringExtra("type")
        substitute.value = substitute.intent.getStringExtra("value")
    }
}
