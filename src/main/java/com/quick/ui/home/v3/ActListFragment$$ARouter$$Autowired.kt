/*
 * Copies the "KEY_TYPE" argument of an ActListFragment into its mType field when ARouter injects
 * it.
 */
package com.quick.ui.home.v3

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
class `ActListFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ActListFragment
        // Throws if the fragment has no arguments or no "KEY_TYPE" string, so the default "00"
        // never survives injection.
        substitute.mType = substitute.arguments!!.getString("KEY_TYPE")!!
    }
}
