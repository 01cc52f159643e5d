/*
 * Companion factories turn a Retrofit Response, a JsonResult or a bare ErrorCode into one of the
 * ApiResponse subclasses.
 */
package cn.i9i9.api

import cn.i9i9.http.ErrorCode

import retrofit2.Response

/**
 * Common class used by API responses.
 *
 * @param T the type of the response object
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * A JsonResult always becomes an error that copies its msg, code and errorCode, with no
         * error body.
         */
        fun <T> create(jsonResult: JsonResult<*>): ApiErrorResponse<T> {
            return ApiErrorResponse(jsonResult.msg, jsonResult.code, jsonResult.errorCode, null)
        }

        /**
         * Builds a success whose body is null.
         */
        fun <T> create(errorCode: ErrorCode): ApiSuccessResponse<T> {
            return ApiSuccessResponse(null, errorCode)
        }

        fun <T> create(response: Response<T>, errorCode: ErrorCode): ApiResponse<T> {
            // isSuccessful covers HTTP 2xx, and the body may still be null, for example on a 204.
            return if (response.isSuccessful) {
                val body = response.body()
                ApiSuccessResponse(body, errorCode)
            } else {
                // Any other failing status, such as 500, falls through to ApiErrorResponse, whose
                // message and code come from errorCode rather than from the HTTP response.
                if (response.code() == 401 || response.code() == 403) {
                    ApiAuthFailResponse(response.errorBody())
                } else {
                    val msg = errorCode.error()
                    val code = errorCode.codeResponseError()
                    ApiErrorResponse(msg, code, errorCode, response.errorBody())
                }
            }
        }
    }
}
