/*
 * Retrofit CallAdapter.Factory that accepts only methods returning LiveData<JsonResult<X>> and
 * turns their Call into an ApiLiveData that carries the Builder's ErrorCode.
 */
package cn.i9i9.http;

import android.arch.lifecycle.LiveData;

import cn.i9i9.api.JsonResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 将返回类型为LiveData&lt;JsonResult&lt;T&gt;&gt;的Retrofit接口适配为{@link ApiLiveData}
 */
public class LiveDataJsonResultCallAdapterFactory extends CallAdapter.Factory {

    private Builder mBuilder;
    public LiveDataJsonResultCallAdapterFactory(Builder builder) {
        mBuilder=builder;
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        // Returning null tells Retrofit to try the next registered factory.
        if (rawType != LiveData.class) {
            return null;
        }
        // For LiveData<JsonResult<User>>, observableType is JsonResult<User> and its raw type is
        // JsonResult.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) type);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType != JsonResult.class) {
            return null;
        }
        // A raw JsonResult is rejected because its type argument is needed to parse data.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // Without a Builder the adapter gets a null ErrorCode.
        return new LiveDataCallAdapter<>(observableType,mBuilder!=null?mBuilder.errorCode:null);
    }

    public static class Builder {

        public ErrorCode errorCode;

        public Builder setDefHttpFailureMsg(ErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public LiveDataJsonResultCallAdapterFactory build() {
            return new LiveDataJsonResultCallAdapterFactory(this);
        }
    }

   /**
    * Not static, so each adapter keeps a reference to its factory.
    */
   public  class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<JsonResult<R>>> {
        private final Type responseType;
        private ErrorCode errorCode;

        public LiveDataCallAdapter(Type responseType, ErrorCode errorCode) {
            this.responseType = responseType;
            this.errorCode = errorCode;
        }

        @Override
        public Type responseType() {
            return responseType;
        }
        @Override
        public LiveData<JsonResult<R>> adapt(Call<R> call) {
            // Every interface call gets its own ApiLiveData, so every call sends its own one-time
            // request.
            return new ApiLiveData<>(call, responseType, errorCode);
        }

    }
}
