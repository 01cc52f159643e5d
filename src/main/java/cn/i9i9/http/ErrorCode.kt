/*
 * Supplies the messages, numeric codes, connectivity state and pluggable interceptors that the
 * HTTP layer uses to turn failures into JsonResult values. getErrorMessage is the shared entry
 * point that sends a failure through anyInterceptor.
 */
package cn.i9i9.http

import cn.i9i9.api.JsonResult

import com.google.gson.JsonDeserializer

interface ErrorCode {
    /**
     * 网络错误
     */
    fun netError(): String

    /**
     * 网络错误编码
     */
    fun codeNetError(): Int

    /**
     * 超时错误
     */
    fun netTimeoutError(): String

    /**
     * 超时错误编码
     */
    fun codeNetTimeoutError(): Int

    /**
     * 服务器端错误
     */
    fun netServerError(): String

    /**
     * 服务器端错误编码
     */
    fun codeNetServerError(): Int

    /**
     * 错误
     */
    fun error(): String

    /**
     * 成功数据编码
     */
    fun codeResponseOK(): Int

    /**
     * 错误数据编码
     */
    fun codeResponseError(): Int

    /**
     * 服务器端错误or异常编码
     */
    fun codeErrorServer(): Int

    /**
     * 网络连通性
     */
    fun isNetConnected(): Boolean

    /**
     * 错误解析拦截器
     */
    fun anyInterceptor(): CodeInterceptor?

    /**
     * 错误解析拦截器
     */
    fun codeInterceptor(): CodeInterceptor?

    /**
     * 默认全局Json解析器
     */
    fun gsonJsonDeserializer(): JsonDeserializer<*>?

    fun getErrorMessage(code: Any): JsonResult<*> {
        // When anyInterceptor() is null, this falls back to a JsonResult built from this ErrorCode
        // alone, with no interceptor consulted.
        return anyInterceptor()?.process(code, this) ?: JsonResult<Any>(this)
    }
}
