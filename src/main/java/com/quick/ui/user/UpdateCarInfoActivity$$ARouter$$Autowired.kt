package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 模块化注入代码，不要修改
 */
class `UpdateCarInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Reads extras under the same names as the fields. type keeps TYPE_NICK_NAME when the extra is
     * absent, and id, value and title keep their current values when their extras are absent.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UpdateCarInfoActivity
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
        substitute.value = substitute.intent.getStringExtra("value") ?: substitute.value
        substitute.title = substitute.intent.getStringExtra("title") ?: substitute.title
    }
}
