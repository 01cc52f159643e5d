/*
 * Declares the response contract for API calls: message, code, success flag, typed payload, HTTP
 * status and the ErrorCode that interprets them.
 */
package cn.i9i9.api;

import cn.i9i9.http.ErrorCode;

public abstract class BaseResponse<ResultType> {
    public abstract int getHttpStatus();

    public abstract String getMsg();

    public abstract int getCode();

    public abstract boolean isOK();

    public abstract ResultType getData();

    public abstract void setHttpStatus(int httpStatus);

    public abstract ErrorCode errorCode();

    public abstract void setErrorCode(ErrorCode errorCode);
}
