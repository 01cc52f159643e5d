package cn.i9i9.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers. Times are epoch milliseconds; date strings are "yyyy-MM-dd" unless a pattern is
 * given. Unparseable input gives "" (format) or 0 (parse) rather than an exception.
 */
object TimeUtil {

    @JvmStatic
    fun format(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    /**
     * Re-formats a date string, e.g. ("2020-05-01 08:30:00", "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm") gives "2020-05-01 08:30".
     */
    @JvmStatic
    fun format(time: String?, fromPattern: String, toPattern: String): String {
        val date = toDate(time, fromPattern) ?: return ""
        return SimpleDateFormat(toPattern, Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun parse(time: String?, pattern: String): Long {
        return toDate(time, pattern)?.time ?: 0L
    }

    /**
     * A duration in seconds as "HH:mm:ss", e.g. 5400 gives "01:30:00".
     */
    @JvmStatic
    fun second2String(second: Int): String {
        val s = if (second < 0) 0 else second
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /**
     * Today as "yyyy年M月d日".
     */
    @JvmStatic
    fun currDate(): String {
        return format(System.currentTimeMillis(), "yyyy年M月d日")
    }

    /**
     * Whether the "yyyy-MM-dd" date lies in the current month.
     */
    @JvmStatic
    fun isCurrMonth(date: String): Boolean {
        val day = calendarOf(date) ?: return false
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH)
    }

    /**
     * Number of days of the month before the month of the "yyyy-MM-dd" date.
     */
    @JvmStatic
    fun lastMonthDayCount(date: String): Int {
        val day = calendarOf(date) ?: return 0
        day.set(Calendar.DAY_OF_MONTH, 1)
        day.add(Calendar.MONTH, -1)
        return day.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Number of days of the month of the "yyyy-MM-dd" date.
     */
    @JvmStatic
    fun dayCountInMonth(date: String): Int {
        val day = calendarOf(date) ?: return 0
        return day.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Midnight of the first day of next month.
     */
    @JvmStatic
    fun nextMonthFirstDay(): Long {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        c.add(Calendar.MONTH, 1)
        return c.timeInMillis
    }

    private fun toDate(time: String?, pattern: String): Date? {
        if (time.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(time)
        } catch (e: ParseException) {
            null
        }
    }

    private fun calendarOf(date: String): Calendar? {
        val d = toDate(date, "yyyy-MM-dd") ?: return null
        return Calendar.getInstance().apply { time = d }
    }
}
