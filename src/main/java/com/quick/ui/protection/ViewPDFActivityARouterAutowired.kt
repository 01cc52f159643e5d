/*
 * Injects routing extras into ViewPDFActivity. inject casts the target and copies the pdfURL
 * string extra into pdfURL only when it is present, so a missing extra leaves the default empty
 * string.
 */
package com.quick.ui.protection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * THIS CLASS CREATE BY ARouter. DON'T MODIFY IT.
 */
class `ViewPDFActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ViewPDFActivity
    substitute.intent.getStringExtra("pdfURL")?.let { substitute.pdfURL = it }
  }
}
