/*
 * Response variant that carries only an ErrorCode and no body.
 */
package cn.i9i9.api

import cn.i9i9.http.ErrorCode

class ApiEmptyResponse<T>(
        val errorCode: ErrorCode
) : ApiResponse<T>()
