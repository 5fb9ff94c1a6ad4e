package com.brarofen.eyepetizer.data.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another, and hands each result back on the main
 * thread.
 */
public final class BackgroundTask {

  /**
   * One thread runs the tasks one at a time in the order given, so a slow task holds up the ones
   * after it.
   */
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  /** Work done in the background, whose result onPostExecute then takes on the main thread. */
  public abstract static class Task<T> {
    protected abstract T doInBackground();

    /**
     * By default the result is ignored.
     */
    protected void onPostExecute(T result) {
    }
  }

  /** The older sign-in, from before accounts: its token stays for a user not moved to an account. */
  static final String KEY_OLD_TOKEN = "pre_old_login_token";

  private BackgroundTask() {
  }

  public static boolean isLoggedIn() {
    // This counts as signed in only when the old token is stored and not empty. An account's token
    // is not looked at here.
    return !TextUtils.isEmpty(PreferenceUtil.getString(KEY_OLD_TOKEN));
  }

  public static <T> void execute(final Task<T> task) {
    EXECUTOR.execute(new Runnable() {
      @Override public void run() {
        final T result = task.doInBackground();
        // The result is posted to the main thread even when it is null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override public void run() {
            task.onPostExecute(result);
          }
        });
      }
    });
  }
}
