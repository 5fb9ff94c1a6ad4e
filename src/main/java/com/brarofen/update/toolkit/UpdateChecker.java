package com.brarofen.update.toolkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

/**
 * Asks the API for the newest version of the app in its channel; a newer one is offered in a
 * dialog whose button opens its download link, otherwise a toast says the app is up to date.
 */
public class UpdateChecker {

  private Activity activity;
  private Request<?> request;
  private AlertDialog dialog;

  public void checkUpdate(Activity activity, String channel) {
    // Any earlier check is cancelled and its dialog closed first, so only the newest call's answer
    // can show anything.
    release();
    this.activity = activity;
    int versionCode = SystemUtil.getVersionCode(activity);
    // A null channel is sent as an empty value. The installed versionCode goes along with the
    // channel.
    String url = AppUtils.apiRoot() + "/api/v2/version?channel=" + Uri.encode(channel == null ? "" : channel)
        + "&versionCode=" + versionCode;
    request = EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(url, VersionInfo.class,
        info -> onVersion(info, versionCode), error -> onError()));
  }

  /**
   * An answer can arrive after release() has cleared the activity, or while the screen finishes.
   * Either way nothing is shown.
   */
  private void onVersion(final VersionInfo info, int versionCode) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // The same or an older version counts as up to date. So does a newer one with no link, since
    // the button would have nothing to open.
    if (info.versionCode <= versionCode || TextUtils.isEmpty(info.downloadUrl)) {
      ToastUtil.show(R.string.update_latest);
      return;
    }
    dialog = new AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.update_found, info.versionName))
        .setMessage(info.description)
        .setPositiveButton(R.string.update_download, (d, which) -> activity.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))))
        .setNegativeButton(R.string.update_later, null)
        .show();
  }

  /**
   * Errors that arrive after release() stay silent.
   */
  private void onError() {
    if (activity != null) {
      ToastUtil.show(R.string.update_failed);
    }
  }

  /** Drops the screen: a pending answer is no longer shown, and an open dialog closes. */
  public void release() {
    if (request != null) {
      request.cancel();
      request = null;
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = null;
    activity = null;
  }

  /** The API's answer: the newest version of the channel. */
  static final class VersionInfo {
    int versionCode;
    String versionName;
    String description;
    String downloadUrl;
  }
}
