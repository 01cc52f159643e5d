/*
 * Retrofit body converter that reads JSON with a Gson TypeAdapter. When the result is a
 * BaseResponse, it attaches the ErrorCode and marks the status as the configured OK code.
 */
package cn.i9i9.http;

import cn.i9i9.api.BaseResponse;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 将响应体解析为目标类型，BaseResponse类型时填充错误码与HTTP状态
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final ErrorCode errorCode;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, ErrorCode errorCode) {
        this.gson = gson;
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);

            // The status is set to OK without checking, since Retrofit uses the body converter
            // only for successful responses.
            if (result instanceof BaseResponse) {
                ((BaseResponse) result).setErrorCode(errorCode);
                ((BaseResponse) result).setHttpStatus(errorCode.codeResponseOK());
            }
            return result;
        } finally {
            // Closing in finally frees the body and its connection even when the read throws.
            value.close();
        }

    }
}
