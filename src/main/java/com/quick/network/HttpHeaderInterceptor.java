/*
 * Rebuilds every outgoing request with a fixed set of headers before passing it down the OkHttp
 * chain. These are a JSON content type, a language tag taken from the device locale, platform and
 * app version tags, and an Authorization value made from the cached token type and access token.
 * The tokens are read from UserCache on each request, so a token change applies to the next call.
 */
package com.quick.network;

import android.support.annotation.NonNull;

import com.quick.repository.UserCache;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any value of the same name, so these values override headers the
        // caller set; the original method and body are carried over unchanged.
        Request newRequest = request.newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept-Language", getAcceptLanguage())
                .header("phoneType", "android")
                .header("appVersion", "2.1.1")
                .header("Authorization", UserCache.INSTANCE.getToken_type() + " " + UserCache.INSTANCE.getAccess_token())
                .method(request.method(), request.body())
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Chinese maps to zh-CN for mainland China and to zh-TW for any other country, English maps to
     * en, and every other language falls back to zh-CN. For example, zh_HK gives zh-TW and fr_FR
     * gives zh-CN.
     */
    private String getAcceptLanguage() {
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            if (Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry())) {
                return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            } else {
                return Locale.getDefault().getLanguage() + "-" + Locale.TAIWAN.getCountry();
            }
        } else if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())){
            return Locale.ENGLISH.toString();
        } else {
            return Locale.SIMPLIFIED_CHINESE.getLanguage() + "-" + Locale.SIMPLIFIED_CHINESE.getCountry();
        }
    }
}
