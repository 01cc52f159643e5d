/*
 * Injector for PicPreviewActivity: it copies the "KEY_ADDRESS" string extra from the launching
 * intent into picUrl. When the extra is absent, the field keeps its current value.
 */
package com.quick.ui.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PicPreviewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PicPreviewActivity
    substitute.picUrl = substitute.getIntent().getStringExtra("KEY_ADDRESS") ?: substitute.picUrl
  }
}
