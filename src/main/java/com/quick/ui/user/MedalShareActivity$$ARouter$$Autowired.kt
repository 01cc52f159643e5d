/*
 * Fills MedalShareActivity's medal field from its launch intent when ARouter injects it.
 */
package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.entity.MedalBean

class `MedalShareActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a MedalShareActivity, or the cast throws.
        val substitute = target as MedalShareActivity
        // The nullable cast leaves medal null when the "KEY_DATA" extra is missing.
        substitute.medal = substitute.intent.getSerializableExtra("KEY_DATA") as MedalBean?
    }
}
