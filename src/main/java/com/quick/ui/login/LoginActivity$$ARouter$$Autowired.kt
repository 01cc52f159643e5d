/*
 * Fills a LoginActivity's route argument: inject looks up ARouter's serialization service, then
 * copies the KEY_URL intent extra into the activity's actUrl field.
 */
package com.quick.ui.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target =  `object` as LoginActivity
        target.actUrl = target.intent.getStringExtra("KEY_URL")
    }
}
