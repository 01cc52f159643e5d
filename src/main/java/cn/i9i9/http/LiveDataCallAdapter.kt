/*
 * Turns a Retrofit Call into a LiveData that runs the request once, when it first gains an active
 * observer, and then posts one ApiResponse. On success the ApiResponse is built from the response;
 * on failure it comes from ErrorCode.getErrorMessage. The factory supplies the body type and the
 * ErrorCode for each service method.
 */
package cn.i9i9.http

import android.arch.lifecycle.LiveData
import android.util.Log

import cn.i9i9.api.ApiResponse

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.CallAdapter
import retrofit2.Response

class LiveDataCallAdapter<R> : CallAdapter<R, LiveData<ApiResponse<R>>> {
    val errorCode: ErrorCode

    private val responseType: Type

    constructor(responseType: Type, errorCode: ErrorCode) {
        this.responseType = responseType
        this.errorCode = errorCode
    }

    /**
     * Retrofit uses this type to choose the body converter. It is the type inside ApiResponse, not
     * the LiveData type.
     */
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {
            // the call is enqueued only once, on the first activation
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // compareAndSet stops later activations, such as an observer leaving and coming
                // back, from enqueuing the same Call again, which Retrofit rejects as already
                // executed.
                if (started.compareAndSet(false, true)) {
                    object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            val response = ApiResponse.create(response, errorCode)
                            // postValue may be called from any thread, so delivery does not depend
                            // on which thread runs the callback.
                            postValue(response)
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            Log.e("LiveDataCallAdapter/E", Log.getStackTraceString(throwable))
                            // The throwable is logged and then mapped by the ErrorCode
                            // interceptors, so exceptions such as timeouts reach observers as
                            // JsonResult messages instead of propagating.
                            val response = ApiResponse.create<R>(errorCode.getErrorMessage(throwable))
                            postValue(response)
                        }
                    }.let { call.enqueue(it) }
                }
            }
        }
    }
}
