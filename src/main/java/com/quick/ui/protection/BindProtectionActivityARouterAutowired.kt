/*
 * Copies route extras into a BindProtectionActivity's fields when ARouter injects it. fromGarage
 * keeps its current value when its extra is missing, while carCode is read straight from the
 * KEY_CODE extra.
 */
package com.quick.ui.protection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindProtectionActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast fails for any target other than BindProtectionActivity.
        val substitute = target as BindProtectionActivity
        substitute.fromGarage = substitute.intent.getBooleanExtra("fromGarage", substitute.fromGarage)
        substitute.carCode = substitute.intent.getStringExtra("KEY_CODE")
    }
}
