/*
 * Copies the launching intent's "type" and "value" string extras into the matching fields of an
 * UpdateNameActivity, so that activity can read them.
 */
package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UpdateNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as UpdateNameActivity
        substitute.type = substitute.intent.getStringExtra("type")
        substitute.value = substitute.intent.getStringExtra("value")

    }
}
