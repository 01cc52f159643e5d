/*
 * Copies launch intent extras into a StolenAssistanceActivity's fields when inject is called with
 * that activity as target.
 */
package com.quick.ui.service

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target>$$ARouter$$Autowired"
class `StolenAssistanceActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute : StolenAssistanceActivity  = target as StolenAssistanceActivity
    // Without a KEY_BOOLEAN extra, isOpen keeps its current value.
    substitute.isOpen = substitute.getIntent().getBooleanExtra("KEY_BOOLEAN",substitute.isOpen)
    // A missing KEY_ID extra leaves id null.
    substitute.id = substitute.getIntent().getStringExtra("KEY_ID")
  }
}
