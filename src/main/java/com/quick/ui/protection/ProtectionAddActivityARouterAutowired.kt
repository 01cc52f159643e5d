/*
 * Copies the launching Intent's extras into a ProtectionAddActivity when ARouter calls inject,
 * reading the keys orderCode, vin and isEdit.
 */
package com.quick.ui.protection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 用于依赖注入Intent传值
 * ARouter 按类名查找此类，类名不可更改
 */
class `ProtectionAddActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The unchecked cast throws ClassCastException if any other object is passed in.
        with (target as ProtectionAddActivity) {
            orderCode = intent.getStringExtra("orderCode")
            vehicleVin = intent.getStringExtra("vin")
            // A missing extra leaves isEdit at its current value rather than false.
            isEdit = intent.getBooleanExtra("isEdit", isEdit)
        }

        
    }
}
