/*
 * Exposes only the shared DataRepository singleton; MineOrderActivity creates it but it adds no
 * LiveData.
 */
package com.quick.ui.order

import android.app.Application

import cn.i9i9.base.BaseViewModel

import com.quick.repository.DataRepository

class MineOrderViewModel(app: Application) : BaseViewModel(app) {
    val dataRepository = DataRepository.Singleton.dataRepository
}
