/*
 * Fills ShowImageActivity's current and images fields from its launch intent. If the "current"
 * extra is missing, current keeps its existing value. images is cast from the serializable
 * "images" extra.
 */
package com.quick.ui.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 模块化注入代码，不要修改
 */
class `ShowImageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShowImageActivity
        substitute.current = substitute.intent.getIntExtra("current", substitute.current)
        substitute.images = substitute.intent.getSerializableExtra("images") as ArrayList<String>
    }
}
