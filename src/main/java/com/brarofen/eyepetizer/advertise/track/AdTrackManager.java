package com.brarofen.eyepetizer.advertise.track;

import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

import java.util.List;

/**
 * Tells an ad's trackers that the ad was shown or clicked, by requesting their URLs.
 */
public final class AdTrackManager {

  private static final AdTrackManager INSTANCE = new AdTrackManager();

  private AdTrackManager() {
  }

  public static AdTrackManager getInstance() {
    return INSTANCE;
  }

  public void trackExposure(List<AdTrackModel> adTrack) {
    if (adTrack != null) {
      for (AdTrackModel track : adTrack) {
        request(track.getViewUrl());
      }
    }
  }

  public void trackClick(List<AdTrackModel> adTrack) {
    if (adTrack != null) {
      for (AdTrackModel track : adTrack) {
        request(track.getClickUrl());
      }
    }
  }

  private void request(String url) {
    if (!TextUtils.isEmpty(url)) {
      StringRequest request = new StringRequest(url, response -> { }, error -> { });
      request.setShouldCache(false);
      EyepetizerApplication.getInstance().getRequestQueue().add(request);
    }
  }
}
