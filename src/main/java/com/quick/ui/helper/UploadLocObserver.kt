/*
 * Shared observer that ignores every Resource it receives, including null.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import cn.i9i9.vo.Resource

internal object UploadLocObserver : Observer<Resource<Any>?> {

    override fun onChanged(anything: Resource<Any>?) {

    }
}
