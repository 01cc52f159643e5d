/*
 * Leaves onStart and onFinish empty, so subclasses implement only the remaining HttpCallback
 * methods.
 */
package com.fentavel.android.lib.adapter

import com.fentavel.android.lib.okhttp.HttpCallback

/**
 * 使用适配器模式，onStart/onFinish 默认空实现
 */

abstract class HttpCallbackAdapter<T, V> : HttpCallback<T, V> {

    public override fun onStart() {

    }

    public override fun onFinish() {

    }
}
