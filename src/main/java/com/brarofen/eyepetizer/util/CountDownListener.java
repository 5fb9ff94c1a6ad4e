package com.brarofen.eyepetizer.util;

/**
 * Told each second of a countdown (CountDownHelper) and at its end.
 */
public interface CountDownListener {

  /**
   * The milliseconds still left, given about once a second until onFinish.
   */
  void onTick(long millisLeft);

  void onFinish();
}
