/*
 * Copies the intent extras KEY_VALUE, KEY_DATA and KEY_CODE into SearchAddressActivity's myLatLng,
 * cityCode and carId fields whenever inject is called with that activity.
 */
package com.quick.ui.service

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng

class `SearchAddressActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService=ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for a null target or any object that is not a
        // SearchAddressActivity.
        val substitute=target as SearchAddressActivity
        substitute.myLatLng=substitute.getIntent().getParcelableExtra<LatLng>("KEY_VALUE")
        substitute.cityCode=substitute.getIntent().getStringExtra("KEY_DATA")
        substitute.carId=substitute.getIntent().getStringExtra("KEY_CODE")
    }
}
