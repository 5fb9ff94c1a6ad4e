package com.brarofen.eyepetizer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the lists show them.
 */
public final class TimeFormatter {

  private TimeFormatter() {
  }

  /** A date in epoch milliseconds, as year/month/day. */
  public static String formatDate(long date) {
    return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(date));
  }
}
