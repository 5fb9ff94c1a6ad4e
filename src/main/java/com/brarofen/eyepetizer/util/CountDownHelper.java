/*
 * Holds at most one CountDownTimer in timer. Calling start cancels any running timer first, so the
 * listener hears only the latest countdown.
 */
package com.brarofen.eyepetizer.util;

import android.os.CountDownTimer;

/**
 * One countdown at a time, ticking each second; starting again restarts it.
 */
public final class CountDownHelper {

  private CountDownTimer timer;
  private CountDownListener listener;

  public void setListener(CountDownListener listener) {
    this.listener = listener;
  }

  public void start(long millis) {
    cancel();
    timer = new CountDownTimer(millis, 1000L) {
      @Override
      public void onTick(long millisLeft) {
        if (listener != null) {
          listener.onTick(millisLeft);
        }
      }

      @Override
      public void onFinish() {
        // Cleared before the listener runs, so a listener that calls start() from onFinish keeps
        // its new timer.
        timer = null;
        if (listener != null) {
          listener.onFinish();
        }
      }
    };
    timer.start();
  }

  public void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }
}
