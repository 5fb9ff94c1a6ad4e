package com.brarofen.eyepetizer.ad.track;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.List;

/**
 * Tells the ad trackers that an ad was shown, clicked or played: a GET of each tracking URL that
 * the ad's track models hold for it, through the app's request queue; while the test screen's ad
 * tracking switch is on, each hit shows in a toast.
 */
public final class AdTrackManager {

  private static final String TAG = AdTrackManager.class.getSimpleName();
  private static final AdTrackManager INSTANCE = new AdTrackManager();

  private AdTrackManager() {
  }

  public static AdTrackManager getInstance() {
    return INSTANCE;
  }

  /** The ad was shown. */
  public void track(List<AdTrackModel> adTrack) {
    if (adTrack != null) {
      for (AdTrackModel model : adTrack) {
        // A null model or URL is skipped in send(), so one bad entry doesn't stop the rest.
        send(model == null ? null : model.getViewUrl());
      }
    }
  }

  public void trackClick(List<AdTrackModel> adTrack) {
    if (adTrack != null) {
      for (AdTrackModel model : adTrack) {
        send(model == null ? null : model.getClickUrl());
      }
    }
  }

  /** The ad's video started playing. */
  public void trackExposure(List<AdTrackModel> adTrack) {
    if (adTrack != null) {
      for (AdTrackModel model : adTrack) {
        send(model == null ? null : model.getPlayUrl());
      }
    }
  }

  private void send(final String url) {
    // Before the app is created there is no queue, so the hit is dropped.
    if (TextUtils.isEmpty(url) || EyepetizerApplication.getInstance() == null) {
      return;
    }
    StringRequest request = new StringRequest(Request.Method.GET, url,
        response -> Log.d(TAG, "tracked %s", url),
        error -> Log.e(TAG, "tracking %s failed: %s", url, error.getMessage()));
    // Each hit must reach the tracker, never be answered from Volley's cache.
    request.setShouldCache(false);
    EyepetizerApplication.getInstance().getRequestQueue().add(request);
    // The toast shows once the hit is queued, whatever its outcome.
    if (AppUtils.isShowAdTrack()) {
      ToastUtil.show(url);
    }
  }
}
