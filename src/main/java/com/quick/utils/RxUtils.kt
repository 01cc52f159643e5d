/*
 * Seconds-based time helpers: a countdown that reports on the main thread, and a formatter
 * producing days plus HH:mm:ss.
 */
package com.quick.utils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * onNext 参数依次为：总时长、当前值、剩余值
 */
fun startCountDownTime(
    start: Long = 0,
    maxTime: Long = 60,
    delay: Long = 0,
    period: Long = 1,
    onNext: (Long, Long, Long) -> Unit,
    onComplete: () -> Unit
): Disposable {
    // Emits maxTime values from start, one every period seconds; with start 0 and maxTime 60,
    // remaining runs from 60 down to 1.
    return Flowable.intervalRange(start, maxTime, delay, period, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { t2 ->
            onNext(
                maxTime,
                t2.toLong(),
                maxTime - t2
            )
        }
        .doOnComplete { onComplete() }
        .subscribe()
}

//传入秒
fun getTimeFormatFromSeconds(time: Long): String? {
    var h = time / 3600 //得到小时
    var d1 = h / 24 //得到天数
    val m = time % 3600 / 60 //得到分钟
    val s = time % 3600 % 60 //得到秒
    if (h >= 24) {
        h %= 24
    }
    var h1 = if (h < 10) "0$h" else h.toString()
    val m1 = if (m < 10) "0$m" else m.toString()
    val s1 = if (s < 10) "0$s" else s.toString()
    // A whole-day count shows as one fewer day with hour 24, e.g. 86400 gives 24:00:00 and 172800
    // gives 1天 24:00:00.
    if (d1 > 0 && h == 0L && m == 0L && s == 0L) {
        d1--
        h1 = "24"
    }

    return if (d1 > 0) {
        "${d1}天 $h1:$m1:$s1"
    } else {
        "$h1:$m1:$s1"
    }
}
