package com.brarofen.eyepetizer;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarofen.eyepetizer.data.api.DataClient;
import com.brarofen.eyepetizer.download.AutoDownloadManager;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.orm.SugarRecord;

/**
 * The app: it keeps itself as the one context that helpers without a view reach for, and the
 * singletons that live as long as it does.
 */
public class EyepetizerApplication extends Application {

  private static EyepetizerApplication instance;

  private RequestQueue requestQueue;
  private DataClient dataClient;
  private DownloadManager downloadManager;

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first, so anything called below can reach the app through getInstance().
    instance = this;
    requestQueue = Volley.newRequestQueue(this);
    // Shares the one request queue made just above, so this order matters.
    dataClient = new DataClient(requestQueue);
    // SugarRecord must be set up before any record is read or saved, here before the download
    // check.
    SugarRecord.init(this);
    ShareHelper.fetchOnlineConfig();
    AutoDownloadManager.getInstance().checkNewVideos();
  }

  private static android.app.Dialog loading;

  public static EyepetizerApplication getInstance() {
    return instance;
  }

  public static Context getContext() {
    return instance;
  }

  /** Shows a spinner over the activity until dismissLoading(). */
  public static void showLoading(android.app.Activity activity) {
    // Only one spinner at a time: any earlier one is closed first.
    dismissLoading();
    // Indeterminate and not cancelable: the back key won't close it, only dismissLoading() does.
    loading = android.app.ProgressDialog.show(activity, null, null, true, false);
  }

  public static void dismissLoading() {
    if (loading != null && loading.isShowing()) {
      loading.dismiss();
    }
    // Dropped even when not showing, so the dialog's activity isn't held.
    loading = null;
  }

  public static String getResourceString(int id) {
    return instance.getString(id);
  }

  public static int getResourceColor(int id) {
    // getColor(id, theme) needs API level 23.
    return getInstance().getResources().getColor(id, null);
  }

  public int getScreenWidth() {
    return getResources().getDisplayMetrics().widthPixels;
  }

  public RequestQueue getRequestQueue() {
    return requestQueue;
  }

  public DataClient getDataClient() {
    return dataClient;
  }

  /**
   * Synchronized so two threads never make two managers. It is made on first use.
   */
  public synchronized DownloadManager getDownloadManager() {
    if (downloadManager == null) {
      downloadManager = new DownloadManager(this);
    }
    return downloadManager;
  }

  /** The channel the app was published through, which the update check names. */
  public String getUpdateChannel() {
    return PreferenceUtil.getChannel();
  }

  public static Settings getSettings() {
    return new Settings();
  }

  /** The app's settings, read by key. */
  public static final class Settings {
    public int getInt(String key) {
      // 0 for a key never set.
      return PreferenceUtil.getInt(key, 0);
    }
  }
}
