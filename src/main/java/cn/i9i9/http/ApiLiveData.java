/*
 * Wraps a Retrofit Call as LiveData that sends the request once, when an observer first becomes
 * active, and delivers every outcome as a JsonResult. onActive calls request, which uses the
 * started flag as a guard and enqueues the call. On success, a JsonResult is built from the
 * response, the declared type and the ErrorCode. On failure, an HTTP-error result is built from
 * the throwable. Both paths record start and end nanoTime, can fill in a default message, and
 * publish with postValue from an io scheduler thread. An exception thrown while building a result
 * becomes an error result, so an observer always gets a value.
 */
package cn.i9i9.http;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.i9i9.api.JsonResult;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title:        提供统一业务层Response数据分发到View {@link android.arch.lifecycle.Observer}的LiveData
 *
 */

public class ApiLiveData<T> extends LiveData<JsonResult<T>> {

    /**
     * Once set, this flag is never reset, so each instance enqueues its Call at most once. This
     * matters because a Retrofit Call can only be executed once. Later reactivations, such as a
     * new observer or a lifecycle restart, get the value LiveData already holds.
     */
    AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Passed to JsonResult.newApiResponse so the body is parsed as the type declared on the
     * Retrofit method.
     */
    private final Type gsonType;
    private Call<T> call;
    /**
     * Supplies the default messages and turns throwables into error results in every callback.
     */
    private ErrorCode errorCode;

    public ApiLiveData(Call<T> call, Type gsonType, ErrorCode errorCode) {
        this.call = call;
        this.gsonType = gsonType;
        this.errorCode = errorCode;
    }


    //注册观察者
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<JsonResult<T>> observer) {
        super.observe(owner, observer);
    }

    //在有效的观察者处于激活状态时 LiveData 会调用此方法
    @Override
    protected void onActive() {
        super.onActive();
        // Each time the LiveData goes from no active observers to at least one, request runs
        // again, but the started check lets only the first of these send anything.
        request();
    }

    private void request() {         //防止顺序执行时多次对http发出请求
        // compareAndSet checks and sets in one atomic step, so two activations racing on different
        // threads cannot both enqueue.
        if (started.compareAndSet(false, true)) {
            //计算耗时
            long startTs = System.nanoTime();
            // enqueue returns at once; the result arrives in one of the two callbacks below.
            call.enqueue(new Callback<T>() {

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    //统一处理response数据
                    Observable.combineLatest(//合并事件，将所有数据整合成JsonResult
                            Observable.just(response)//转化response数据
                            , Observable.just(gsonType)//转化类型对象
                            , Observable.just(startTs)//转化开始时间
                            , new Function3<Response<T>, Type, Long, JsonResult<T>>() {
                                //接收合并的数据并统一处理
                                @Override
                                public JsonResult<T> apply(Response<T> response, Type gsonType, Long startTs) throws Exception {
                                    //解析gson到jsonResult对象
                                    JsonResult result = JsonResult.newApiResponse(response, gsonType, errorCode);
                                    // Start and end are both System.nanoTime values, so only their
                                    // difference means anything. For example, 2_000_000_000 minus
                                    // 500_000_000 gives 1.5 seconds.
                                    result.setStartTs(startTs);
                                    //设置结束时间
                                    result.setEndTs(System.nanoTime());
                                    return result;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            //最终subscribe订阅到的是JsonResult
                            .subscribe(new Consumer<JsonResult<T>>() {
                                           @Override
                                           public void accept(JsonResult<T> response) {
                                               // A default message is filled in only when HTTP
                                               // failed and the parsed result carries no msg; any
                                               // message from the server is kept.
                                               if (!response.isHttpSuccess() && TextUtils.isEmpty(response.getMsg())) {//http发生错误,填充默认http错误信息
                                                   response.setMsg(errorCode.error());
                                               }
                                               // postValue is needed because this runs on an io
                                               // thread. If several values are posted before the
                                               // main thread runs, observers see only the last one.
                                               postValue(response);
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                               // Reached if newApiResponse or the timing calls
                                               // throw, so a parse problem still reaches observers
                                               // as an error.
                                               postValue(JsonResult.newApiResponseHttpError(errorCode.getErrorMessage(throwable)));
                                           }
                                       }
                            );
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Mirrors the success path for transport failures such as no connection or a
                    // timeout, but without a response or type.
                    Observable.combineLatest(//合并Observable
                            Observable.just(t),
                            Observable.just(startTs),
                            new BiFunction<Throwable, Long, JsonResult<T>>() {//接收合并的数据并统一处理
                                @Override
                                public JsonResult<T> apply(Throwable t, Long startTs) throws Exception {
                                    JsonResult<T> result = JsonResult.newApiResponseHttpError(errorCode.getErrorMessage(t));
                                    result.setStartTs(startTs);
                                    result.setEndTs(System.nanoTime());
                                    return result;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<JsonResult<T>>() {
                                @Override
                                public void accept(JsonResult<T> jsonResult) throws Exception {
                                    // Unlike the success path, this needs no HTTP check: a failure
                                    // result always gets the generic message if getErrorMessage
                                    // left msg empty.
                                    if (TextUtils.isEmpty(jsonResult.getMsg())) {
                                        jsonResult.setMsg(errorCode.error());
                                    }
                                    postValue(jsonResult);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    postValue(JsonResult.newApiResponseHttpError(errorCode.getErrorMessage(throwable)));
                                }
                            });
                }
            });
        }
    }


}
