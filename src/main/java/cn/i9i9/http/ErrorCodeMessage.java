/*
 * Default ErrorCode. It gives fixed numeric codes and Chinese user messages, checks connectivity
 * through ConnectivityManager, and supplies the JsonResult deserializer and the interceptor that
 * turns errors into results. getErrorMessage routes any object, usually a throwable, through
 * AnyCodeInterceptor.
 */
package cn.i9i9.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.i9i9.api.JsonResult;

import com.google.gson.JsonDeserializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 错误代码和提示信息，默认服务异常信息
 */

public class ErrorCodeMessage implements ErrorCode {

    private Context context;

    public ErrorCodeMessage(Context context) {
        this.context = context;
    }


    @Override
    @SuppressLint("MissingPermission")
    public boolean isNetConnected() {
        // With no Context the device counts as offline.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Gives false when the manager or the active network is missing; getActiveNetworkInfo
            // is called twice here.
            return manager != null && manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }

    /**
     * The negative codes (-1, -2, -3, -5) mark failures found on the client; 200 and 500 mirror
     * HTTP OK and server error.
     */
    @Override
    public int codeResponseError() {
        return -1;
    }

    @Override
    public int codeNetError() {
        return -2;
    }

    @Override
    public int codeNetTimeoutError() {
        return -3;
    }

    @Override
    public int codeResponseOK() {
        return 200;
    }

    @Override
    public int codeNetServerError() {
        return -5;
    }

    @Override
    public int codeErrorServer() {
        return 500;
    }

    @Override
    @Nullable
    public CodeInterceptor codeInterceptor() {
        return null;
    }

    @NotNull
    @Override
    public String error() {
        return "系统服务异常，请稍后重试";
    }

    @NotNull
    @Override
    public String netError() {
        return "网络连接异常，请检查网络后再试";
    }

    @NotNull
    @Override
    public String netServerError() {
        return "网络连接异常，请检查网络后再试";
    }

    @NotNull
    @Override
    public String netTimeoutError() {
        return "网络连接超时，请稍后再试";
    }


    @Nullable
    @Override
    public CodeInterceptor anyInterceptor() {
        // Creates a new interceptor on every call, so getErrorMessage builds two instances per
        // error.
        return new AnyCodeInterceptor();
    }

    @NotNull
    @Override
    public JsonDeserializer<?> gsonJsonDeserializer() {
        // Passing this makes the deserializer use these messages when it rewrites a code-500
        // result.
        return new JsonResultSerializer(this);
    }

    @NotNull
    @Override
    public JsonResult<Object> getErrorMessage(@NotNull Object obj) {
        // Here anyInterceptor never returns null, so the plain JsonResult fallback only applies to
        // subclasses that return null.
        return (anyInterceptor() != null) ? anyInterceptor().process(obj, this) : new JsonResult<Object>(this);
    }


}
