/*
 * Failure result with a message, numeric code, ErrorCode and optional raw body.
 */
package cn.i9i9.api

import cn.i9i9.http.ErrorCode

import okhttp3.ResponseBody

data class ApiErrorResponse<T>(
        val errorMessage: String, val code: Int, val errorCode: ErrorCode, val errorBody: ResponseBody?
) : ApiResponse<T>()
