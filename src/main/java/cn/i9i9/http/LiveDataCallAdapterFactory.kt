/*
 * Lets Retrofit service methods return LiveData<ApiResponse<T>>. It claims only that exact shape
 * and returns null for any other, so Retrofit tries the next factory. For a match it builds a
 * LiveDataCallAdapter for T with the shared ErrorCode.
 */
package cn.i9i9.http

import android.arch.lifecycle.LiveData

import cn.i9i9.api.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

class LiveDataCallAdapterFactory(private val errorCode: ErrorCode) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // check first that the return type is `LiveData`
        val observableType = CallAdapter.Factory.getRawType(returnType)
        if (observableType != LiveData::class.java) {
            return null
        }

        // if it is, get the child type
        val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)

        val rawObservableType = getRawType(responseType)
        if (rawObservableType != ApiResponse::class.java) {
            return null
        }

        // An ApiResponse without a type argument is rejected outright rather than passed on,
        // because its body type cannot be known.
        if (responseType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parameterized")
        }
        // For LiveData<ApiResponse<User>>, bodyType is User, which becomes the adapter's
        // responseType.
        val bodyType = getParameterUpperBound(0, responseType)
        return LiveDataCallAdapter<Any>(bodyType, errorCode)
    }
}
