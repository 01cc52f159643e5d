package com.fentavel.android.lib.okhttp;

/**
 * Holder of the Authorization header value ("token_type access_token") for requests made through
 * this library.
 */
public class HttpManager {
    private static volatile HttpManager sInstance;

    private String tokenHeader;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    public void setTokenHeader(String tokenHeader) {
        this.tokenHeader = tokenHeader;
    }
}
