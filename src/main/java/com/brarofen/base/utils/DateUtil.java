package com.brarofen.base.utils;

import java.util.Calendar;

/**
 * Lengths of time in milliseconds.
 */
public final class DateUtil {

  public static final long SECOND = 1000L;
  public static final long DAY = 24 * 60 * 60 * SECOND;

  /** How many days the time in epoch milliseconds lies after today (negative: before); 0 is today. */
  public static int distanceToToday(long time) {
    // Rounding absorbs days of 23 or 25 hours at clock changes: tomorrow across such a change is
    // 23/24 = 0.96, which rounds to 1.
    return Math.round((startOfDay(time) - startOfDay(System.currentTimeMillis())) / (float) DAY);
  }

  private static long startOfDay(long time) {
    // Uses the device's time zone and calendar.
    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(time);
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    return day.getTimeInMillis();
  }

  private DateUtil() {
  }
}
