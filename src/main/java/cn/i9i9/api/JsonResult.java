/*
 * Wraps a server JSON reply (msg, code, ts, data) together with an ErrorCode that says which
 * values mean success and supplies fallback text. newApiResponse turns a Retrofit Response into a
 * JsonResult and sets httpStatus to the ErrorCode's OK or error value. isHttpSuccess then checks
 * that transport status, while isOK checks the body's own code. getMsg, isOK and isHttpSuccess all
 * dereference errorCode, so it must be set before they are called.
 */
package cn.i9i9.api;

import cn.i9i9.http.ErrorCode;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;

import retrofit2.Response;

public class JsonResult<T> extends BaseResponse<T> {
    @Expose
    private long startTs;
    @Expose
    private long endTs;
    public String msg;
    public int    code;
    public long   ts;
    public T      data;
    /**
     * internal
     */
    private ErrorCode errorCode;
    public  int       httpStatus;

    @Override
    public int getHttpStatus() {
        return 0;
    }

    public JsonResult() {
    }


    /**
     * Sets both code and httpStatus to the success value, so isOK and isHttpSuccess both return
     * true for a result built here.
     */
    public JsonResult(ErrorCode errorCode) {
        this.errorCode = errorCode;
        this.httpStatus = errorCode.codeResponseOK();
        this.code = errorCode.codeResponseOK();
    }

    /**
     * httpStatus stays 0 here, so isHttpSuccess is true only if the ErrorCode's OK value is 0.
     */
    public JsonResult(String msg, int code, ErrorCode errorCode) {
        this.msg = msg;
        this.code = code;
        this.errorCode = errorCode;
    }

    /**
     * Builds a result from a Retrofit response. A String body becomes data, with code set to the
     * success code. Any other successful body must be a JsonResult, which only gains the
     * ErrorCode; an empty body yields a result with the success code. A failed response takes its
     * result from getErrorMessage, which must
     * return a JsonResult.
     */
    public static <T> JsonResult<T> newApiResponse(Response<T> response, Type type, ErrorCode errorCode) {
        JsonResult<T> jsonResult = null;
        if (response.isSuccessful()) {
            if (type == String.class) {
                jsonResult = new JsonResult<>(errorCode);
                jsonResult.data = (T) response.body();
            } else {
                // The unchecked cast relies on the converter having produced a JsonResult for this
                // type; any other body type fails here with a ClassCastException.
                JsonResult<T> temp = (JsonResult<T>) response.body();
                if (temp == null) {
                    temp = new JsonResult<>(errorCode);
                }
                temp.errorCode = errorCode;
                jsonResult = temp;
            }
            // Replaces any httpStatus the deserialized body carried, so it always reflects the
            // transport result.
            jsonResult.httpStatus = errorCode.codeResponseOK();
        } else {
            // The HTTP status code is passed to the ErrorCode; a null return would throw on the
            // next line.
            jsonResult = (JsonResult<T>) errorCode.getErrorMessage(response.code());
            jsonResult.httpStatus = errorCode.codeResponseError();
        }
        return jsonResult;
    }

    public boolean isHttpSuccess() {
        return errorCode.codeResponseOK() == httpStatus;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public void setStartTs(long startTs) {
        this.startTs = startTs;
    }

    public long getStartTs() {
        return startTs;
    }

    public long getEndTs() {
        return endTs;
    }

    @Override
    public String getMsg() {
        // A server-supplied msg wins; only a null msg falls back to the ErrorCode's error text.
        return msg == null ? errorCode.error() : msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isOK() {
        // Compares the body's code, not httpStatus: a 200 reply whose JSON carries a failure code
        // gives isHttpSuccess true but isOK false.
        return errorCode.codeResponseOK() == code;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public static <T> JsonResult<T> newApiResponseHttpError(JsonResult result) {
        return result;
    }

    @Override
    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }
}
