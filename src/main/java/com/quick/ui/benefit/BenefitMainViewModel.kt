/*
 * View model for the benefit screen, holding the shared DataRepository singleton.
 */
package com.quick.ui.benefit

import android.app.Application
import cn.i9i9.base.BaseViewModel
import com.quick.repository.DataRepository

class BenefitMainViewModel(app: Application) : BaseViewModel(app) {
    val dataRepository = DataRepository.Singleton.dataRepository
}
