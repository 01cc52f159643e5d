/*
 * Turns one network call into a LiveData of Resource values, with no database cache in between.
 * Construction publishes a loading state and starts the call at once, handling only the first
 * response that createCall emits. Success bodies are turned into RequestType on the diskIO
 * executor and handed to saveCall, which posts success or error back on the main thread. Error and
 * auth-fail responses parse their error body into ErrorResult on diskIO before posting. Subclasses
 * supply createCall and may override type, and callers observe asLiveData.
 */
package cn.i9i9.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.support.annotation.MainThread
import android.support.annotation.WorkerThread
import android.text.TextUtils
import cn.i9i9.AppExecutors
import cn.i9i9.api.ApiAuthFailResponse
import cn.i9i9.api.ApiEmptyResponse
import cn.i9i9.api.ApiErrorResponse
import cn.i9i9.api.ApiResponse
import cn.i9i9.api.ApiSuccessResponse
import cn.i9i9.api.BaseResponse
import cn.i9i9.http.ErrorCode
import cn.i9i9.http.ErrorResult
import cn.i9i9.util.GsonUtil
import cn.i9i9.vo.Resource
import java.lang.reflect.Type

/**
 * 非db缓存用的
 */
abstract class NetworkBoundObjectResource<ResultType, RequestType : BaseResponse<ResultType>> @MainThread
constructor() {

    // Comes from the shared singleton, so diskIO and mainThread are the same executors used across
    // the app.
    private val appExecutors: AppExecutors = AppExecutors.Singleton.appExecutors

    // This is the only output; every later change goes through setValue on the main thread.
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Loading is set before the fetch starts, so observers see it before any result.
        result.value = Resource.loading(null)
        // This runs from the base initializer, before any subclass property initializers, so
        // createCall must not rely on subclass state.
        fetchFromNetwork()
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>) {
        // Values equal to the current one are skipped, using Resource's own equality, so observers
        // are not notified twice with the same state.
        if (result.getValue() != newValue) {
            result.setValue(newValue)
        }
    }

    private fun fetchFromNetwork() {

        val data = createCall()
        // The source is removed on its first emission, so later emissions from the same call are
        // ignored.
        result.addSource(data) { response ->
            result.removeSource(data)
            if (response is ApiSuccessResponse<*>) {

                appExecutors.diskIO().execute {

                    val t = response.body
                    // A body parsed as a generic Map is written back to JSON and parsed again with
                    // type; any parse or cast failure is turned into an error through the
                    // response's errorCode.
                    if (t is Map<*, *>) {
                        try {
                            val bodyUserSource = GsonUtil.fromJson<Any>(GsonUtil.toRAWJson(t), type)
                            @Suppress("UNCHECKED_CAST")
                            val body = bodyUserSource as RequestType
                            saveCall(body, response.errorCode)
                        } catch (e: Exception) {
                            appExecutors.mainThread().execute {
                                val error = response.errorCode.getErrorMessage(e)
                                setValue(Resource.error(error.msg, error.code.toString()))
                            }
                        }

                    } else {
                        // A body that is already a BaseResponse keeps its own error code rather
                        // than the transport one.
                        if (t is BaseResponse<*>) {
                            val errCode = t.errorCode()
                            @Suppress("UNCHECKED_CAST")
                            val body = t as RequestType
                            saveCall(body, errCode)
                        } else {
                            // Any other body is posted directly as the success value without going
                            // through saveCall.
                            appExecutors.mainThread().execute {
                                @Suppress("UNCHECKED_CAST")
                                setValue(Resource.success(t as ResultType, response.errorCode))
                            }
                        }
                    }
                }

            } else if (response is ApiEmptyResponse<*>) {
                appExecutors.mainThread().execute {
                    setValue(Resource.error(response.errorCode.error(), response.errorCode.codeErrorServer().toString()))
                }

            } else if (response is ApiErrorResponse<*>) {
                // This hook runs only for ApiErrorResponse, not for empty or auth-fail responses.
                onFetchFailed()
                if (response.errorBody != null) {
                    appExecutors.diskIO().execute {

                        try {
                            // Reading the error body is blocking I/O, so it happens on diskIO.
                            val errorResult = GsonUtil.fromJson<ErrorResult>(response.errorBody!!.string(), ErrorResult::class.java)
                            appExecutors.mainThread().execute {
                                // Message and code come from detail when both are present;
                                // otherwise the first field error is used with state as its code;
                                // otherwise the transport message and HTTP code are used.
                                if (errorResult.detail != null && !TextUtils.isEmpty(errorResult.detail.message)
                                        && !TextUtils.isEmpty(errorResult.detail.code)) {
                                    setValue(Resource.error(errorResult.detail.message ?: "系统服务异常", errorResult.detail.code ?: ""))
                                } else if (errorResult.detail != null && !errorResult.detail.errors.isNullOrEmpty()) {
                                    // fall back to the first field error, coded with the response state
                                    setValue(Resource.error(errorResult.detail.errors[0].message ?: "系统服务异常", errorResult.state.toString()))
                                } else {
                                    setValue(Resource.error(response.errorMessage, response.code.toString()))
                                }
                            }

                        } catch (e: Exception) {
                            // If the error body cannot be parsed, the transport message and HTTP
                            // code are used instead.
                            appExecutors.mainThread().execute { setValue(Resource.error(response.errorMessage, response.code.toString())) }
                        }

                    }
                } else {
                    appExecutors.mainThread().execute { setValue(Resource.error(response.errorMessage, response.code.toString())) }
                }

            } else if (response is ApiAuthFailResponse<*>) {
                if (response.errorBody != null) {
                    appExecutors.diskIO().execute {
                        try {
                            val errorResult = GsonUtil.fromJson<ErrorResult>(response.errorBody!!.string(), ErrorResult::class.java)
                            // With no detail message, an empty string is passed to authFail.
                            appExecutors.mainThread().execute { setValue(Resource.authFail(errorResult.detail?.message ?: "")) }

                        } catch (e: Exception) {
                            appExecutors.mainThread().execute { setValue(Resource.authFail("")) }
                        }

                    }
                } else {
                    appExecutors.mainThread().execute { setValue(Resource.authFail("")) }
                }
            }
        }
    }

    // Override this whenever the success body can arrive as a Map, because it is the target type
    // for the second parse.
    protected open val type: Type?
        get() = null

    /**
     * A hook for performing additional operations on retrieved data from API.
     *
     * @param response retrieved data from API
     */
    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<Any>): Any? {
        return response.body
    }

    @WorkerThread
    protected fun saveCallResult(item: ResultType?) {

    }

    // Called on diskIO. It reads data from the response and posts the final Resource through
    // mainThread.
    internal fun saveCall(response: RequestType, errorCode: ErrorCode) {
        @Suppress("UNCHECKED_CAST")
        val data = response.data as ResultType?

        // only direct BaseResponse subclasses take over the transport error code
        if (response.javaClass.superclass == BaseResponse::class.java) {
            response.setErrorCode(errorCode)
        }

        saveCallResult(data)

        appExecutors.mainThread().execute {
            // Success or error depends on the server's isOK flag, not on the HTTP status, and the
            // code is passed as a string.
            if (response.isOK) {
                setValue(Resource.success(data, response.code.toString(), response.errorCode()))

            } else {
                setValue(Resource.error(response.msg, response.code.toString()))
            }
        }

    }

    protected open fun onFetchFailed() {}

    // Always returns the same MediatorLiveData, so every observer shares one fetch.
    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    @MainThread
    protected abstract fun createCall(): LiveData<out ApiResponse<*>>
}
