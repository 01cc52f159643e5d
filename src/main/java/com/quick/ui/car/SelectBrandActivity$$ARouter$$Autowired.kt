/*
 * Copies the route's intent extras into the matching @Autowired fields of SelectBrandActivity when
 * injection runs.
 */
package com.quick.ui.car

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectBrandActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SelectBrandActivity
        // id is only overwritten when the extra exists, so a missing extra keeps the field's
        // default.
        substitute.intent.getStringExtra("id")?.let { substitute.id = it }
        // The field's current value is the fallback, so a missing extra leaves justBrand
        // unchanged.
        substitute.justBrand = substitute.intent.getBooleanExtra("justBrand", substitute.justBrand)
    }
}
