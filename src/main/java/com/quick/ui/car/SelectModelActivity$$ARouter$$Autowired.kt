/*
 * Fills SelectModelActivity's id and brandId from the launching Intent's string extras of the same
 * names, after looking up a SerializationService through ARouter.
 */
package com.quick.ui.car

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectModelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is given any object other than a SelectModelActivity.
        val substitute = target as SelectModelActivity
        substitute.id = substitute.intent.getStringExtra("id")
        substitute.brandId = substitute.intent.getStringExtra("brandId")

    }

}
