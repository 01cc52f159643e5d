/*
 * Copies the serializable "KEY_DATA" intent extra into MyMedalInfoActivity.medal when ARouter
 * injects the activity. The "$$ARouter$$Autowired" suffix on the class name is how ARouter finds
 * it.
 */
package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.entity.MedalBean

// ARouter looks this class up by the activity's name plus "$$ARouter$$Autowired"
class `MyMedalInfoActivity$$ARouter$$Autowired` : ISyringe {
   private var serializationService: SerializationService?=null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Only a MyMedalInfoActivity can be passed in; any other object makes this cast throw.
        val substitute = `object` as MyMedalInfoActivity
        // A missing extra gives null through the nullable cast, while an extra of another type
        // throws ClassCastException.
        substitute.medal = substitute.intent.getSerializableExtra("KEY_DATA") as MedalBean?
    }
}
