package com.brarofen.base.utils;

/**
 * Lengths of time in milliseconds.
 */
public final class DateUtil {

  public static final long SECOND = 1000L;

  private DateUtil() {
  }
}
