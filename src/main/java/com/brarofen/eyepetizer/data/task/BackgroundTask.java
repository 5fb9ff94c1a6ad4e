package com.brarofen.eyepetizer.data.task;

import android.text.TextUtils;

import com.brarofen.eyepetizer.util.PreferenceUtil;

/**
 * The older sign-in, from before accounts (AccountManager): its token stays in the settings of a
 * user who has not moved to an account yet.
 */
public final class BackgroundTask {

  static final String KEY_OLD_TOKEN = "pre_old_login_token";

  private BackgroundTask() {
  }

  public static boolean isLoggedIn() {
    return !TextUtils.isEmpty(PreferenceUtil.getString(KEY_OLD_TOKEN));
  }
}
