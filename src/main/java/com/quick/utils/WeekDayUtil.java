/*
 * Converts "yyyy-MM-dd" strings and millisecond timestamps into display text, and shifts
 * timestamps by months or days. The string parsers read fixed character positions, so input needs
 * a four-digit year and two-digit month and day, each after a one-character separator. getWeek
 * chains the string parser into the private int overload, which maps Calendar.DAY_OF_WEEK to a
 * Chinese weekday label.
 */
package com.quick.utils;

import android.annotation.SuppressLint;

import com.fentavel.android.lib.utils.JLogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekDayUtil {
  /**
   * Returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; a non-digit in the sliced
   * ranges throws NumberFormatException.
   */
  public static int getWeekDay(String dateFormat) {
    int year = Integer.parseInt(dateFormat.substring(0, 4));
    int month = Integer.parseInt(dateFormat.substring(5, 7));
    int day = Integer.parseInt(dateFormat.substring(8, 10));
    Calendar c = Calendar.getInstance();
    // Calendar months count from 0, hence month - 1; the time of day stays at the current clock
    // time, which does not affect the weekday.
    c.set(year, month - 1, day);
    return c.get(Calendar.DAY_OF_WEEK);
  }

  public void test() {
    int i = 0;
    for (; i < 8; i++) {
      JLogUtil.d("i=i");
    }
  }

  public static String getWeek(String dateFormat) {
    return getWeekDay(getWeekDay(dateFormat));
  }

  /**
   * yyyy-MM-dd ==> MM月dd日
   * 不包含星期
   *
   * @return MM月dd日，格式不对时为 null
   */
  public static String formatDate(String dateFormat) {
    String result = null;
    try {
      // A string shorter than ten characters throws here and is caught, so the method returns
      // null.
      String month = dateFormat.substring(5, 7);
      String day = dateFormat.substring(8, 10);
      result = month + "月" + day + "日";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 时间戳转时间
   */
  @SuppressLint("SimpleDateFormat")
  public static String getTime(long time) {
    // The pattern has no year and formats in the device time zone.
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
    return formatter.format(time);
  }

  /**
   * Calendar.DAY_OF_WEEK 的值转为周几
   */
  private static String getWeekDay(int day) {
    // Values outside 1–7 return the empty string.
    String result = "";
    if (day == 1) {
      result = "周日";
    } else if (day == 2) {
      result = "周一";
    } else if (day == 3) {
      result = "周二";
    } else if (day == 4) {
      result = "周三";
    } else if (day == 5) {
      result = "周四";
    } else if (day == 6) {
      result = "周五";
    } else if (day == 7) {
      result = "周六";
    }
    return result;
  }


  /**
   * 往后+月份
   */
  public static Long nextMonth(Long time, int addMonth) {
    Date date;
    if (time == null) {
      date = new Date();
    } else {
      date = new Date(time);
    }
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    // A null time starts from now; Calendar.add clamps the day, so a day missing from the target
    // month becomes that month's last day.
    c.add(Calendar.MONTH, addMonth);

    Date next = c.getTime();
    return next.getTime();
  }

  /**
   * 往前+天数
   */
  public static Long lastDay(Long time, int addDay) {
    Date date;
    if (time == null) {
      date = new Date();
    } else {
      date = new Date(time);
    }
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    // addDay is added as given, so a negative value moves earlier and a positive one later,
    // rolling over months and years.
    c.add(Calendar.DAY_OF_MONTH, addDay);

    Date next = c.getTime();
    return next.getTime();
  }
}
