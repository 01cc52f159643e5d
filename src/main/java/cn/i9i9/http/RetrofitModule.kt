/*
 * Collects OkHttp and Retrofit settings through chainable setters on two builders, and creates the
 * client and the Retrofit instance only when build() runs. Singleton holds one shared instance. An
 * ErrorCode setter and setBaseUrl must be called before build(). retrofit, client and errorCode
 * are lateinit, so reading them earlier throws.
 */
package cn.i9i9.http

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitModule {

    @SuppressLint("StaticFieldLeak")
    object Singleton {
        val retrofitModule = RetrofitModule()
    }

    private var context: Context? = null

    /**
     * The default is 60 seconds for connect, read and write; setTimeOut replaces all three.
     */
    private val TIMEOUT = 60.toLong()

    private val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)

    /**
     * Retrofit asks call adapter factories in the order they were added, so the RxJava2 adapter
     * gets first pick of each return type.
     */
    private val retrofitBuilder = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    lateinit var retrofit: Retrofit

    lateinit var errorCode: ErrorCode

    lateinit var client: OkHttpClient

    /**
     * Registers both LiveData adapter factories and a Gson converter tied to errorCode. Calling
     * this twice, or calling both ErrorCode setters, adds the factories again.
     */
    fun setErrorCode_2(errorCode: ErrorCode): RetrofitModule {
        this.errorCode = errorCode
        retrofitBuilder.addCallAdapterFactory(LiveDataCallAdapterFactory(errorCode))
        retrofitBuilder.addCallAdapterFactory(LiveDataJsonResultCallAdapterFactory.Builder().setDefHttpFailureMsg(errorCode).build())
        retrofitBuilder.addConverterFactory(
                GsonConverterFactory.create().let {
                    it.errorCode = errorCode
                    return@let it
                }
        )

        return this
    }

    fun setErrorCodeWithGson(errorCode: ErrorCode, gson: Gson?): RetrofitModule {
        this.errorCode = errorCode
        retrofitBuilder.addCallAdapterFactory(LiveDataCallAdapterFactory(errorCode))
        retrofitBuilder.addCallAdapterFactory(LiveDataJsonResultCallAdapterFactory.Builder().setDefHttpFailureMsg(errorCode).build())
        // Converters are also tried in order, so this one is asked before the Gson converter added
        // next; the gson argument may be null.
        retrofitBuilder.addConverterFactory(NullOnEmptyConverterFactory())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(errorCode, gson))
        return this
    }

    fun setTimeOut(timeout: Long): RetrofitModule {
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
        return this
    }

    fun addInterceptor(interceptor: Interceptor): RetrofitModule {
        clientBuilder.addInterceptor(interceptor)
        return this
    }

    fun addCallAdapterFactory(factory: CallAdapter.Factory): RetrofitModule {
        retrofitBuilder.addCallAdapterFactory(factory)
        return this
    }

    fun addConverterFactory(factory: Converter.Factory): RetrofitModule {
        retrofitBuilder.addConverterFactory(factory)
        return this
    }

    fun setBaseUrl(baseUrl: String): RetrofitModule {
        retrofitBuilder.baseUrl(baseUrl)
        return this
    }

    fun setDebug(debug: Boolean): RetrofitModule {
        // This only adds the logging interceptor. Passing false does not remove one that was added
        // earlier.
        if (debug) clientBuilder.addInterceptor(LoggingInterceptor())
        return this
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context): RetrofitModule {
        this.context = context
        return this
    }

    /**
     * The client and retrofit are created from the builders here, so settings changed afterwards
     * take effect only on a later build() call.
     */
    fun build(): RetrofitModule {
        client = clientBuilder.build()
        // A base URL must already be set, otherwise Retrofit.Builder.build() throws.
        retrofit = retrofitBuilder.client(client).build()
        return this
    }
}
