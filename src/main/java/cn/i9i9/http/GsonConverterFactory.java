/*
 * Plugs into Retrofit as the JSON converter. The request converter serializes a value into a UTF-8
 * JSON body. The response converter gets the same Gson, the type's adapter and the current
 * ErrorCode. The ErrorCode is read when each converter is created, so setErrorCode affects only
 * converters built afterwards.
 */
package cn.i9i9.http;

import cn.i9i9.api.JsonResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter whose response converter (GsonResponseBodyConverter) stamps every BaseResponse with
 * the ErrorCode. Without a Gson of the caller's, one is built that parses JsonResult through
 * errorCode.gsonJsonDeserializer() when the ErrorCode supplies one.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Uses a default Gson and no ErrorCode, so no JsonResult deserializer is registered.
     */
    public static GsonConverterFactory create() {
        return new GsonConverterFactory(null, new Gson());
    }

    /**
     * A Gson passed in is used as it is. The ErrorCode's deserializer is then not registered, even
     * if the ErrorCode has one.
     */
    public static GsonConverterFactory create(ErrorCode errorCode, Gson gson) {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            JsonDeserializer<?> deserializer = errorCode != null ? errorCode.gsonJsonDeserializer() : null;
            if (deserializer != null) {
                // Type-hierarchy registration makes the deserializer apply to JsonResult and to
                // every subclass of it, not only to the exact class.
                builder.registerTypeHierarchyAdapter(JsonResult.class, deserializer);
            }
            gson = builder.create();
        }
        return new GsonConverterFactory(errorCode, gson);
    }

    private final Gson gson;
    /**
     * Not final, so setErrorCode can swap it; converters already created keep the value they were
     * given.
     */
    private ErrorCode errorCode;

    private GsonConverterFactory(ErrorCode errorCode, Gson gson) {
        this.errorCode = errorCode;
        this.gson = gson;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, errorCode);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    private static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The body is written fully into an in-memory buffer and then snapshotted as bytes, so
            // the RequestBody has a fixed content length and can be written more than once.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes it and the OutputStreamWriter into the buffer;
            // reading the buffer before this could miss characters still held in those writers.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
