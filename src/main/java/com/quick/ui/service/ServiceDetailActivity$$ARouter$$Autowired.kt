/*
 * Copies a ServiceDetailActivity's routed intent extras into its id and statusInt fields, after
 * fetching the router's SerializationService.
 */
package com.quick.ui.service

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ServiceDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = `object` as ServiceDetailActivity

        substitute.id = substitute.intent.getStringExtra("KEY_VALUE")
        // id becomes null if KEY_VALUE is absent, while statusInt keeps its current value, -1 by
        // default.
        substitute.statusInt = substitute.intent.getIntExtra("KEY_CODE", substitute.statusInt)
    }
}
