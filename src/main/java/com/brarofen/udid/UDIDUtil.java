/*
 * Returns a random UUID without dashes, made on the first call and saved in private shared
 * preferences, where later calls find it.
 */
package com.brarofen.udid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the API: made once and kept.
 */
public final class UDIDUtil {

  private static final String PREFS = "udid";

  private UDIDUtil() {
  }

  /**
   * Synchronized so two first calls cannot each make and save a different id.
   */
  public static synchronized String getUdid(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String udid = prefs.getString(PREFS, null);
    if (udid == null) {
      udid = UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString(PREFS, udid).apply();
    }
    return udid;
  }
}
