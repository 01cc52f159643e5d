package com.quick.ui.home.v2

import android.arch.lifecycle.Observer
import cn.i9i9.vo.Resource

/**
 * Singleton observer shared by all uploads; it holds no state.
 */
object UploadLocationObserver: Observer<Resource<Any>>{
    override fun onChanged(resource: Resource<Any>?) {
        // The upload result is ignored
    }
}
