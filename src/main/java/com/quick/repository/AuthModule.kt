/*
 * Builds the app's Retrofit service proxies from one shared module. The errorCode property is
 * declared before the init block, so it exists when init attaches logging and error handling and
 * sets the context; the service properties come after init, so they are built only after that
 * setup. Each service then sets its own base URL and builds from the same module. Three of the
 * hosts can be redirected by a system property.
 */
package com.quick.repository

import cn.i9i9.http.ErrorCode
import cn.i9i9.http.LoggingInterceptor
import cn.i9i9.http.RetrofitModule

import com.quick.app.App
import com.quick.network.AuthMallService
import com.quick.network.AuthService
import com.quick.network.HttpHeaderInterceptor

object AuthModule {

    /**
     * Fixed value: unlike the other three hosts, it ignores the backend property.
     */
    val webHost: String
        get() = "http://h5.fleetapp.example/"
    val host: String
        get() = backend("api/") ?: "https://console.fleetapp.example/api/"
    val mallHost: String
        get() = backend("") ?: "https://h5.fleetapp.example/"
    val h5Host: String
        get() = backend("auth/") ?: "https://console.fleetapp.example/auth/"

    /**
     * The setting `qymotor.backend` (a base URL such as http://127.0.0.1:8099/) points the REST hosts
     * at the backend stand-in on this machine; without it the given hosts stay.
     */
    private fun backend(path: String): String? = System.getProperty("qymotor.backend")?.let { it + path }

    /**
     * Declared above init so it is set before init passes it to the module.
     */
    val errorCode: ErrorCode = CustomErrorCode(App.getApplication())

    init {
        // Shared Retrofit module setup used by every service below
        val module = RetrofitModule.Singleton.retrofitModule
            .addInterceptor(LoggingInterceptor())
            .setErrorCodeWithGson(errorCode, null)
        module.setContext(App.getApplication())
    }

    /**
     * RetifitUtil工具类，创建多个Retrofit
     */
    private val isCommonH5Service = RetrofitModule.Singleton.retrofitModule
        .setBaseUrl(h5Host)
        .build()
        .retrofit.create(AuthService::class.java)!!
    /**
     * commonH5Service and commonService add no header interceptor of their own in their build
     * chain.
     */
    val commonH5Service = isCommonH5Service

    private val isCommonService = RetrofitModule.Singleton.retrofitModule
        .setBaseUrl(host)
        .build()
        .retrofit.create(AuthService::class.java)!!
    val commonService = isCommonService

    /**
     * Uses the same host as commonService, but the chain adds HttpHeaderInterceptor first.
     */
    private val isAuthService = RetrofitModule.Singleton.retrofitModule
        .addInterceptor(HttpHeaderInterceptor())
        .setBaseUrl(host)
        .build()
        .retrofit.create(AuthService::class.java)!!
    val authService = isAuthService

    private val isAuthMallService = RetrofitModule.Singleton.retrofitModule
        .addInterceptor(HttpHeaderInterceptor())
        .setBaseUrl(mallHost)
        .build()
        .retrofit.create(AuthMallService::class.java)!!
    val authMallService = isAuthMallService

}
