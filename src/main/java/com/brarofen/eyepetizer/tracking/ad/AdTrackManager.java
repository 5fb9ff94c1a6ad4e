package com.brarofen.eyepetizer.tracking.ad;

import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

import java.util.List;

/**
 * Ad tracking; ad.track.AdTrackManager does the work.
 */
public final class AdTrackManager {

  private static final AdTrackManager INSTANCE = new AdTrackManager();

  private AdTrackManager() {
  }

  public static AdTrackManager getInstance() {
    return INSTANCE;
  }

  public void track(List<AdTrackModel> adTrack) {
    com.brarofen.eyepetizer.ad.track.AdTrackManager.getInstance().track(adTrack);
  }
}
