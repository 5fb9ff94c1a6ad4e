package com.brarofen.udid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the API: made once, then kept in the app's own settings file.
 */
public final class UDIDUtil {

  private UDIDUtil() {
  }

  public static synchronized String getUdid(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("udid", Context.MODE_PRIVATE);
    String udid = preferences.getString("udid", null);
    if (udid == null) {
      udid = UUID.randomUUID().toString().replace("-", "");
      preferences.edit().putString("udid", udid).apply();
    }
    return udid;
  }

  public static String a(Context context) {
    return getUdid(context);
  }
}
