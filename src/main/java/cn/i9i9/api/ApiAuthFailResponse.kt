/*
 * Result for an HTTP 401 or 403, keeping the raw error body.
 */
package cn.i9i9.api

import okhttp3.ResponseBody

data class ApiAuthFailResponse<T>(
        val errorBody: ResponseBody?
) : ApiResponse<T>()
