package com.brarofen.eyepetizer.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the lists show them.
 */
public final class TimeFormatter {

  private TimeFormatter() {
  }

  /** A video's category and length, as its detail shows them: "#Travel / 03:34". */
  public static String formatMeta(VideoModel video) {
    // A null category still gives "# / 03:34".
    return "#" + (video.getCategory() == null ? "" : video.getCategory()) + " / "
        + formatDuration(video.getDuration());
  }

  /** A date in epoch milliseconds, as year/month/day. */
  public static String formatDate(long date) {
    // Uses the device's default time zone and locale.
    return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(date));
  }

  /** A time in epoch milliseconds: the hour and minute on its own day, else its date. */
  public static String formatTime(long time) {
    // "Today" is the device's current day in its own time zone.
    if (DateUtils.isToday(time)) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
    return formatDate(time);
  }

  /** A duration in seconds, as minutes:seconds, with the hours in front when there are any. */
  public static String formatDuration(long seconds) {
    // A negative duration shows as 00:00.
    long s = Math.max(0, seconds);
    if (s >= 3600) {
      // 3725 s gives "1:02:05"; the hours are not zero-padded.
      return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
    // 214 s gives "03:34".
    return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
  }

  public static String formatDate(Date date) {
    return formatDate(date.getTime());
  }

  /** A hint shown at the given text size in pixels, whatever the field's own size. */
  public static CharSequence formatHint(String hint, int textSizePx) {
    SpannableString text = new SpannableString(hint);
    // Inclusive at both ends, so the size also covers text added at either edge.
    text.setSpan(new AbsoluteSizeSpan(textSizePx), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    return text;
  }
}
