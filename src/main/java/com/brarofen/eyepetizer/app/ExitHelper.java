package com.brarofen.eyepetizer.app;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * What the app does when the user leaves it from the home screen.
 */
public final class ExitHelper {

  private static final String TAG = ExitHelper.class.getSimpleName();

  private ExitHelper() {
  }

  /** Drops the requests still pending: no screen is left to show their answers. */
  public static void onExit() {
    // The filter accepts every request, so all pending requests in the app's queue are cancelled.
    EyepetizerApplication.getInstance().getRequestQueue().cancelAll(request -> true);
    Log.i(TAG, "exit");
  }
}
