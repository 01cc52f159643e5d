/*
 * Maps a failure value (an exception, a string code, a JsonResult or an Int) to a JsonResult that
 * carries a message and a code taken from the ErrorCode. It checks connectivity first, then each
 * kind in turn, and the first match wins.
 */
package cn.i9i9.http

import cn.i9i9.api.JsonResult

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

class AnyCodeInterceptor : CodeInterceptor {
    override fun process(code: Any, errorCode: ErrorCode): JsonResult<out Any> {
        if (!errorCode.isNetConnected()) {
            return JsonResult<Any>(errorCode.netError(), errorCode.codeNetError(), errorCode)
        }

        if (code is TimeoutException) {
            return JsonResult<Any>(errorCode.netTimeoutError(), errorCode.codeNetTimeoutError(), errorCode)
        }

        // ConnectException is itself a SocketException, so it is excluded here and reported by the
        // later check as a network error rather than a timeout.
        if (code is SocketException && code !is ConnectException) {
            return JsonResult<Any>(errorCode.netTimeoutError(), errorCode.codeNetTimeoutError(), errorCode)
        }

        // SocketTimeoutException is not a SocketException, so it needs its own check to be treated
        // as a timeout.
        if (code is SocketTimeoutException) {
            return JsonResult<Any>(errorCode.netTimeoutError(), errorCode.codeNetTimeoutError(), errorCode)
        }

        if (code is UnknownHostException) {
            return JsonResult<Any>(errorCode.netError(), errorCode.codeNetError(), errorCode)
        }

        if (code is ConnectException) {
            return JsonResult<Any>(errorCode.netError(), errorCode.codeNetError(), errorCode)
        }

        // This matches only when code is a String equal to the decimal form of codeErrorServer().
        // For example, 500 gives "500"; an Int 500 does not match here.
        if (code == errorCode.codeErrorServer().toString()) {
            return JsonResult<Any>(errorCode.netServerError(), errorCode.codeNetServerError(), errorCode)
        }

        // A JsonResult with a non-empty msg keeps its own msg and code. A null or empty msg falls
        // back to the generic error.
        if (code is JsonResult<*>) {
            return if (code.msg != null && code.msg!!.isNotEmpty()) {
                JsonResult<Any>(code.msg, code.code, errorCode)
            } else {
                JsonResult<Any>(errorCode.error(), errorCode.codeResponseError(), errorCode)
            }
        }

        // An Int is handed on to codeInterceptor when one is set. Anything still unmatched gets
        // the generic error text and the response-error code.
        return if (code is Int && errorCode.codeInterceptor() != null) {
            errorCode.codeInterceptor()!!.process(code, errorCode)
        } else {
            JsonResult<Any>(errorCode.error(), errorCode.codeResponseError(), errorCode)
        }
    }
}
