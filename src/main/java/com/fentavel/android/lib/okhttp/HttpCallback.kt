package com.fentavel.android.lib.okhttp

/**
 * Result callback of a request object T whose answer is V. onStart comes first and onFinish last,
 * with either onResult or onFail between them.
 */
interface HttpCallback<T, V> {
    fun onResult(req: T?, result: V?)

    fun onFail(req: T?, code: Int, msg: String?)

    fun onStart()

    fun onFinish()
}
