/*
 * Copies the "id" extra of the launching intent into DelCarActivity's id when ARouter injects the
 * activity.
 */
package com.quick.ui.car

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DelCarActivity$$ARouter$$Autowired` : ISyringe {


    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any object that is not a DelCarActivity. getStringExtra returns null
        // for a missing extra, and that null is what gets assigned.
        var substitute =
            `object` as DelCarActivity
        // This overwrites the empty default declared on the activity.
        substitute.id = substitute.intent.getStringExtra("id")
    }

}
