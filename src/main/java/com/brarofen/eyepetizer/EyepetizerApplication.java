package com.brarofen.eyepetizer;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarofen.eyepetizer.data.api.DataClient;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.orm.d;

/**
 * The app: it keeps itself as the one context that helpers without a view reach for, and the
 * singletons that live as long as it does.
 */
public class EyepetizerApplication extends Application {

  private static EyepetizerApplication instance;

  private RequestQueue requestQueue;
  private DataClient dataClient;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    requestQueue = Volley.newRequestQueue(this);
    dataClient = new DataClient(requestQueue);
    d.init(this);
    ShareHelper.fetchOnlineConfig();
  }

  public static EyepetizerApplication getInstance() {
    return instance;
  }

  public static String getResourceString(int id) {
    return instance.getString(id);
  }

  public RequestQueue getRequestQueue() {
    return requestQueue;
  }

  public DataClient getDataClient() {
    return dataClient;
  }

  public static Settings getSettings() {
    return new Settings();
  }

  /** The app's settings, read by key. */
  public static final class Settings {
    public int getInt(String key) {
      return PreferenceUtil.getInt(key, 0);
    }
  }
}
