package cn.i9i9.http

import cn.i9i9.api.JsonResult

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Checks run in order, so an earlier branch wins; when offline, every input maps to the network
 * error, whatever its type.
 */
class AnyCodeInterceptor : CodeInterceptor {
    override fun process(code: Any, errorCode: ErrorCode): JsonResult<out Any> {
        if (!errorCode.isNetConnected()) {
            return JsonResult<Any>(msg = errorCode.netError(), code = errorCode.codeNetError(), errorCode = errorCode)
        }

        if (code is TimeoutException) {
            return JsonResult<Any>(msg = errorCode.netTimeoutError(), code = errorCode.codeNetTimeoutError(), errorCode = errorCode)
        }

        if (code is SocketException) {
            return JsonResult<Any>(msg = errorCode.netTimeoutError(), code = errorCode.codeNetTimeoutError(), errorCode = errorCode)
        }

        if (code is SocketTimeoutException) {
            return JsonResult<Any>(msg = errorCode.netTimeoutError(), code = errorCode.codeNetTimeoutError(), errorCode = errorCode)
        }

        if (code is UnknownHostException) {
            return JsonResult<Any>(msg = errorCode.netError(), code = errorCode.codeNetError(), errorCode = errorCode)
        }

        if (code is ConnectException) {
            return JsonResult<Any>(msg = errorCode.netError(), code = errorCode.codeNetError(), errorCode = errorCode)
        }

        // Matches only a String equal to the server code's text: if codeErrorServer() is 500,
        // "500" matches but Int 500 does not.
        if (code == errorCode.codeErrorServer().toString()) {
            return JsonResult<Any>(msg = errorCode.netServerError(), code = errorCode.codeNetServerError(), errorCode = errorCode)
        }

        // A JsonResult with a non-empty msg passes its own msg and code through; null or empty msg
        // falls back to the generic error.
        if (code is JsonResult<*>) {
            return if (code.msg != null && code.msg!!.isNotEmpty()) {
                JsonResult<Any>(msg = code.msg, code = code.code, errorCode = errorCode)
            } else {
                JsonResult<Any>(msg = errorCode.error(), code = errorCode.codeResponseError(), errorCode = errorCode)
            }
        }

        // Only Int codes are handed to codeInterceptor; any other unmatched input gets the generic
        // error.
        return if (code is Int && errorCode.codeInterceptor() != null) {
            errorCode.codeInterceptor()!!.process(code, errorCode)
        } else {
            JsonResult<Any>(msg = errorCode.error(), code = errorCode.codeResponseError(), errorCode = errorCode)
        }
    }
}
