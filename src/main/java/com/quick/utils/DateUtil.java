/*
 * Formats and parses times with SimpleDateFormat under Locale.CHINA, using the pattern constants
 * below, and derives labels from them: day-period and weekday names, countdown strings and time
 * ranges. Each method builds its own formatter per call, so no formatter instance is shared
 * between calls. Parsing for formatTo and returnCalendar goes through dateToTimeStamp, which falls
 * back to the current time on bad input, so those two return "now" rather than failing.
 */
package com.quick.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */

public class DateUtil {
    public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public final static String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";
    public final static String SHORT_DATE_FORMAT = "MM-dd HH:mm";
    public final static String SHORT_DATE_FORMAT_MMDD = "MM-dd";
    public final static String SHORT_DATE_FORMAT_H_ONLY = "H";
    public final static String SHORT_TIME_FORMAT = "HH:mm";
    public final static String SHORT_SECOND_FORMAT = "HH:mm:ss";
    public final static String MONTH_DATE_FORMAT = "yyyy-MM";
    public final static String MONEY_CHECK_DATE_FORMAT = "yyyy-MM-dd";
    public final static String POINT_DATE_FORMAT = "yyyy.MM.dd";
    public final static String MONTH2_DATE_FORMAT = "yyyy年MM月";
    public final static String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads the 0–23 hour through pattern "H" and returns the label of the first range it falls
     * below. Each range is half-open: hour 12 fails "< 11" and matches "< 13", giving 中午.
     */
    public static String transHour(long time) {
        int hour = Integer.parseInt(DateUtil.formatDate(time, DateUtil.SHORT_DATE_FORMAT_H_ONLY));
        if (hour < 5) {
            return "凌晨";
        } else if (hour < 8) {
            return "早上";
        } else if (hour < 11) {
            return "上午";
        } else if (hour < 13) {
            return "中午";
        } else if (hour < 17) {
            return "下午";
        } else if (hour < 19) {
            return "傍晚";
        } else if (hour < 24) {
            return "晚上";
        } else
            return "";
    }

    public static String formatDate(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_DATE_FORMAT);

    }

    /**
     * Interprets date as epoch milliseconds, rendered in the formatter's default time zone.
     */
    public static String formatDate(long date, final String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return sdf.format(new Date(date));
    }

    public static String formatDate(long date) {
        return formatDate(date, DEFAULT_FORMAT);
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm" and inserts the weekday at index 10, the length of the date
     * part, so the output reads like "yyyy-MM-dd 星期一 HH:mm".
     */
    public static String formatDateWithWeek(long date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date nowTime = new Date(date);
        calendar.setTime(nowTime);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each case maps straight to its
        // weekday name.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekSO = "";
        switch (week) {
            case 1:
                weekSO = "星期日";
                break;
            case 2:
                weekSO = "星期一";
                break;
            case 3:
                weekSO = "星期二";
                break;
            case 4:
                weekSO = "星期三";
                break;
            case 5:
                weekSO = "星期四";
                break;
            case 6:
                weekSO = "星期五";
                break;
            case 7:
                weekSO = "星期六";
                break;
        }
        String times = sdf.format(new Date(date));

        StringBuilder stringBuilder = new StringBuilder(times);
        stringBuilder.insert(10, " " + weekSO);
        return stringBuilder.toString();
    }

    /**
     * Uses the same weekday lookup for the current moment, but appends the name after a date-only
     * string.
     */
    public static String formatDateWithWeekCurrent() {
        long date = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date nowTime = new Date(date);
        calendar.setTime(nowTime);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekSO = "";
        switch (week) {
            case 1:
                weekSO = "星期日";
                break;
            case 2:
                weekSO = "星期一";
                break;
            case 3:
                weekSO = "星期二";
                break;
            case 4:
                weekSO = "星期三";
                break;
            case 5:
                weekSO = "星期四";
                break;
            case 6:
                weekSO = "星期五";
                break;
            case 7:
                weekSO = "星期六";
                break;
        }
        String times = sdf.format(new Date(date));

        return times + " " + weekSO;
    }

    /**
     * Parses time with pattern from, then reformats it with pattern to; DateFormat.format accepts
     * the long as epoch milliseconds.
     */
    public static String formatTo(String time, String from, String to) {
        SimpleDateFormat sdf = new SimpleDateFormat(to, Locale.CHINA);
        long currentTime = dateToTimeStamp(time, from);
        return sdf.format(currentTime);
    }

    public static Calendar returnCalendar(String date, String from) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateToTimeStamp(date, from)));
        return calendar;
    }

    public static String shortTimeformatDate(long date) {
        return formatDate(date, SHORT_TIME_FORMAT);
    }

    public static String pointDateFormat(long date) {
        return formatDate(date, POINT_DATE_FORMAT);
    }

    public static String dividerDateFormat(long date) {
        return formatDate(date, MONEY_CHECK_DATE_FORMAT);
    }

    //判断是否超过两年
    public static Boolean isOver2Year(long date) {
        // Adds two years to the given time and returns true only when now is strictly later than
        // that point, so an exactly equal instant gives false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.YEAR, 2);
        boolean isPostDate = 1 == compareDate(new Date(System.currentTimeMillis()),
                calendar.getTime());
        return isPostDate;
    }

    //判断是否要过期前一周
    public static Boolean isWaitOver2Year(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.YEAR, 2);
        // compareDate yields -1 here only while now is still before the two-year point.
        boolean isPostDate = -1 == compareDate(new Date(System.currentTimeMillis()),
                calendar.getTime());
        long beginTime = calendar.getTimeInMillis() - System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 is one week in milliseconds (604,800,000), which fits in an int.
        // Combined with the check above, the result is true only within the last week before the
        // two-year point.
        return isPostDate && beginTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Returns -1, 0 or 1 as beginDate is before, equal to or after endDate; the callers compare
     * against exactly these values.
     */
    public static int compareDate(Date beginDate, Date endDate) {
        int result = Long.compare(beginDate.getTime(), endDate.getTime());
        return result;
    }


    public static String chineseDateFormat(long date) {
        return formatDate(date, CHINESE_DATE_FORMAT);
    }

    public static Integer getMonth(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar.MONTH is zero-based, so January returns 0.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param date   时间字符串
     * @param format 解析格式
     */
    public static long dateToTimeStamp(String date, String format) {
        try {
            SimpleDateFormat fm = new SimpleDateFormat(format, Locale.CHINA);
            Date date1 = fm.parse(date);
            return date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, for example on null or unparseable text or a bad
        // pattern. The current time is returned instead of an error.
        return System.currentTimeMillis();
    }

    /**
     * 时间倒计时
     *
     * @param nums 秒数
     */

    public static String countTimer(Long nums) {
        // Narrows the seconds to int and splits them into hours, minutes and seconds, each
        // zero-padded to two digits. For example, 3725 gives hour 1, minute 125/60 = 2 and second
        // 5, so the result is "01:02:05". Hours of 100 or more print with three digits.
        int time = nums.intValue();
        String hoursStr;
        String minutesStr;
        String secondsStr;
        int hour = time / 3600;
        if (hour < 10) {
            hoursStr = "0" + hour;
        } else {
            hoursStr = "" + hour;
        }
        int minute = (time % 3600) / 60;
        if (minute < 10) {
            minutesStr = "0" + minute;
        } else {
            minutesStr = "" + minute;
        }
        int second = time % 60;
        if (second < 10) {
            secondsStr = "0" + second;
        } else {
            secondsStr = "" + second;
        }
        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }

    public static String transformDate(long time) {
        // "a" prints the AM/PM marker of Locale.CHINA, and "hh" prints a 12-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("a hh:mm", Locale.CHINA);
        return format.format(new Date(time));
    }

    public static String showTime(String timeString, String format) throws ParseException {
        SimpleDateFormat formatter3 = new SimpleDateFormat(format, Locale.CHINA);
        long time = formatter3.parse(timeString).getTime();
        return transformDate(time);
    }

    public static String getCarTime(String start, String end) throws ParseException {
        SimpleDateFormat formatter3 = new SimpleDateFormat(SHORT_SECOND_FORMAT, Locale.CHINA);
        long st = formatter3.parse(start).getTime();
        long et = formatter3.parse(end).getTime();
        // Both times are parsed as HH:mm:ss on the same base day, so a start later than the end
        // means the range crosses midnight and takes the next-day wording.
        if (st > et) {
            return transformDate(st) + "至次日" + transformDate(et);
        } else {
            return transformDate(st) + "至" + transformDate(et);
        }
    }

    public static String getToday() {
        // Same pattern as MONEY_CHECK_DATE_FORMAT, applied to the current moment.
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String currMonth() {
        // Same pattern as MONTH_DATE_FORMAT, applied to the current moment.
        return formatDate(System.currentTimeMillis(), "yyyy-MM");
    }
}
