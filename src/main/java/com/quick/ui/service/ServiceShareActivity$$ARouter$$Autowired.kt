/*
 * Fills ServiceShareActivity.entity from the KEY_DATA parcelable extra of the activity's intent.
 */
package com.quick.ui.service

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ServiceShareActivity$$ARouter$$Autowired`: ISyringe {
private  var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: ServiceShareActivity = target as ServiceShareActivity
        // A missing extra makes the cast to the non-null ShareInfoEntity throw, as a target of any
        // other type does in the line above.
        substitute.entity = (substitute.getIntent().getParcelableExtra("KEY_DATA") as ShareInfoEntity)
    }
}
