/*
 * Carries a result of type T with a Status, an optional message, a string code that defaults to
 * "200", and an ErrorCode handler. The companion's factories fill these fields for the success,
 * error, loading and auth-failure cases. Overloads that leave out errorCode fall back to the
 * constructor default taken from the RetrofitModule singleton. The throwable overload asks the
 * shared ErrorCode to turn the exception into a JsonResult and copies its message and code.
 */
package cn.i9i9.vo

import cn.i9i9.api.JsonResult
import cn.i9i9.http.ErrorCode
import cn.i9i9.http.RetrofitModule

/**
 * The errorCode default is read from the singleton each time a Resource is built without one.
 */
data class Resource<T>(val status: Status, val data: T?, val message: String?,
                         val code:String="200",
                       val errorCode: ErrorCode?= RetrofitModule.Singleton.retrofitModule.errorCode)

{
    companion object {

        /**
         * Read once, when the companion object is first used. error(throwable) uses this value
         * rather than the per-instance default.
         */
        val errorCode: ErrorCode = RetrofitModule.Singleton.retrofitModule.errorCode

        fun <T> success(data: T?, msg: String, code:String,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.SUCCESS, data, msg,code,errorCode)
        }

        fun <T> success(data: T?,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.SUCCESS, data, null,errorCode = errorCode)
        }

        fun <T> success(data: T?, code:String,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.SUCCESS, data, null,code,errorCode)
        }

        fun <T> success(data: T?, msg: String, code:String): Resource<T> {
            return Resource(Status.SUCCESS, data, msg,code)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> success(data: T?, code:String): Resource<T> {
            return Resource(Status.SUCCESS, data, null,code)
        }

        fun <T> error(msg: String, data: T?,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.ERROR, data, msg,errorCode = errorCode)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        /**
         * Error results built without data carry null, so callers that read data on ERROR must
         * handle null.
         */
        fun <T> error(msg: String,code:String,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.ERROR, null, msg,code,errorCode)
        }

        fun <T> error(msg: String,data:T?,code:String,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.ERROR, data, msg,code,errorCode)
        }

        fun <T> error(msg: String,code:String): Resource<T> {
            return Resource(Status.ERROR, null, msg,code)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> loading(data: T?,errorCode: ErrorCode): Resource<T> {
            return Resource(Status.LOADING, data, null,errorCode = errorCode)
        }

        /**
         * The code from the JsonResult is turned into a String with toString. The data is always
         * null.
         */
        fun <T> error(throwable: Throwable): Resource<T> {
            val errorMessage: JsonResult<*> = errorCode.getErrorMessage(throwable)
            return  error(errorMessage.msg,errorMessage.code.toString(),errorCode)
        }

        /**
         * Auth failures carry no data and keep the default code and errorCode.
         */
        fun <T> authFail(msg: String): Resource<T> {
            return Resource(Status.AUTHFAIL, null, msg)
        }
    }
}
