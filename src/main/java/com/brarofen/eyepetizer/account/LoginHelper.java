package com.brarofen.eyepetizer.account;

import android.app.Activity;

/**
 * Takes the user to the sign-in screen (LoginNavigator), under the names its callers use.
 */
public final class LoginHelper {

  private LoginHelper() {
  }

  /**
   * Three names, one action. All open the same screen, with no result back.
   */
  public static void startLogin(Activity activity) {
    LoginNavigator.navigateToLogin(activity);
  }

  public static void navigateToLogin(Activity activity) {
    LoginNavigator.navigateToLogin(activity);
  }

  public static void showLogin(Activity activity) {
    LoginNavigator.navigateToLogin(activity);
  }
}
