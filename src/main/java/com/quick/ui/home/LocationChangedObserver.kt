/*
 * Singleton LiveData observer that receives any resource update and drops it unused.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import cn.i9i9.vo.Resource

internal object LocationChangedObserver : Observer<Resource<Any>> {
    override fun onChanged(loc: Resource<Any>?) {
        // The result is ignored
    }

}
