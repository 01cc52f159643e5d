/*
 * An OkHttp interceptor that writes one debug line before a call and one after it. A failed call
 * is logged and its IOException is rethrown unchanged, so callers see the same error.
 */
package cn.i9i9.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (method, url, body) and its response (code, time, body) under the tag
 * "LoggingInterceptor". Bodies are read from copies, so the call itself is left untouched.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";
    /**
     * Caps each logged body at 64 KiB (65536 bytes).
     */
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder req = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        // Only text-like bodies are logged, as judged by isText; binary uploads and bodies without
        // a content type are skipped.
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            req.append('\n').append(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY)));
        }
        Log.d(TAG, req.toString());

        // Time is measured around chain.proceed only, so tookMs covers the rest of the chain and
        // the network, not the request logging.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        StringBuilder res = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            // peekBody reads at most MAX_BODY bytes, so a larger body is logged truncated.
            res.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        Log.d(TAG, res.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        // The subtype checks use contains, so for example application/problem+json or
        // application/xhtml+xml count as text.
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("x-www-form-urlencoded")
                || subtype.contains("xml") || subtype.contains("html");
    }
}
