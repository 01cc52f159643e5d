/*
 * Successful result whose body may be null, tagged with an ErrorCode.
 */
package cn.i9i9.api

import cn.i9i9.http.ErrorCode

data class ApiSuccessResponse<T>(
        val body: T?, val errorCode: ErrorCode
) : ApiResponse<T>()
