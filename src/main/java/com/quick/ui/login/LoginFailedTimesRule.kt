/*
 * Counts failed logins both in memory and in MMKV, so the count survives restarts. After
 * MAX_ERROR_TIMES failures it blocks login until MAX_LOCK_TIME has passed since the last failure.
 * Callers report results through onLoginSuccess and onLoginFailed, ask canLogin before trying, and
 * show errorTips when it refuses. While disable is true, as it is set here, every method returns
 * early and canLogin answers true.
 */
package com.quick.ui.login

import com.fentavel.android.lib.MMKVUtils
import com.fentavel.android.lib.utils.JLogUtil

/**
 * 记录用户登录错误次数和时间的规则。
 * 规则：超过5次认为无效。
 *      最近一次错误时间距离现在，已经超过10分钟了，清空错误记录。
 */
object LoginFailedTimesRule {
    private val TAG = "LoginFailedTimesRule/D"
    private val KEY_LOGIN_ERROR_TIMES = "KEY_LOGIN_ERROR_TIMES"
    private val KEY_LOGIN_ERROR_LAST_TIME = "KEY_LOGIN_ERROR_LAST_TIME"
    /**
     * 10 * 60 * 1000 ms = 600 000 ms, ten minutes.
     */
    private const val MAX_LOCK_TIME: Long = 10 * 60 * 1000
    private const val MAX_ERROR_TIMES = 5

    /**
     * false: 开启登录错误检测规则。
     * true : 禁用登录错误检测规则。
     */
    private var disable: Boolean = true
    private var errorTimes: Int = 0
    private var lastFailedTime: Long = 0

    /**
     * Runs once, when the object is first accessed: it loads the stored count and drops it if the
     * last failure is over ten minutes old.
     */
    init {
        if (!disable) {
            errorTimes = MMKVUtils.getInteger(KEY_LOGIN_ERROR_TIMES, 0)
            lastFailedTime = MMKVUtils.getLong(KEY_LOGIN_ERROR_LAST_TIME, 0L)
            JLogUtil.d(TAG, "    errorTimes = $errorTimes")
            JLogUtil.d(TAG, "lastFailedTime = $lastFailedTime")

            if (hasExpired()) {
                JLogUtil.d(TAG, "最近一次错误时间距离现在，已经超过10分钟了，清空错误记录。")
                clearCache()
            }
        }
    }

    fun onLoginSuccess() {
        if (disable) {
            return
        }
        errorTimes = 0
        lastFailedTime = 0
        MMKVUtils.put(KEY_LOGIN_ERROR_LAST_TIME, lastFailedTime)
        MMKVUtils.put(KEY_LOGIN_ERROR_TIMES, errorTimes)
    }

    fun onLoginFailed() {
        if (disable) {
            return
        }
        errorTimes++
        MMKVUtils.put(KEY_LOGIN_ERROR_TIMES, errorTimes)
        lastFailedTime = System.currentTimeMillis()
        MMKVUtils.put(KEY_LOGIN_ERROR_LAST_TIME, lastFailedTime)
        JLogUtil.d(TAG, "    errorTimes = $errorTimes")
        JLogUtil.d(TAG, "lastFailedTime = $lastFailedTime")
    }

    /**
     * errorTime 距离现在，已经超过10分钟了。
     */
    private fun hasExpired(): Boolean {
        if (disable) {
            return true
        }
        // A lastFailedTime of 0 makes the gap larger than the limit, so an empty record counts as
        // expired.
        if ((System.currentTimeMillis() - lastFailedTime) > MAX_LOCK_TIME) {
            JLogUtil.d(TAG, "已超过时长限制，清空缓存")
            clearCache()
            return true
        }
        return false
    }

    /**
     * 是否可以登录
     * true : 可以
     * false: 不可以（触发次数限制规则）
     */
    fun canLogin(): Boolean {
        if (disable) {
            return true
        }

        if (hasExpired()) {
            clearCache()
            return true
        }
        // With a limit of 5, login stays allowed after 4 failures, and the 5th failure blocks it
        // until the record expires.
        return errorTimes < MAX_ERROR_TIMES
    }

    fun errorTips(): String {
        if (disable) {
            return ""
        }
        val now = System.currentTimeMillis()
        val pastTime = now - lastFailedTime
        // Remaining lock time in ms. For example, 3.5 minutes after the last failure t = 390 000,
        // and integer division gives minute = 6. Anything under a minute is shown as 1.
        val t = MAX_LOCK_TIME - pastTime
        JLogUtil.d(TAG, "      pastTime = " + pastTime / 1000 + "s"
                + " (" + t / 1000 + "s)")
        var minute = t / (60 * 1000)
        if (minute <= 0L) {
            minute = 1L
        }
        return "账户已锁定，请${minute}分钟后重试。"
    }

    private fun clearCache() {
        if (disable) {
            return
        }

        errorTimes = 0
        lastFailedTime = 0L
        MMKVUtils.put(KEY_LOGIN_ERROR_TIMES, errorTimes)
        MMKVUtils.put(KEY_LOGIN_ERROR_LAST_TIME, lastFailedTime)
    }
}
