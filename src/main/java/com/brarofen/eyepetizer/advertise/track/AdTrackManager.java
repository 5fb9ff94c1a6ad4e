package com.brarofen.eyepetizer.advertise.track;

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

  public void trackClick(List<AdTrackModel> adTrack) {
    com.brarofen.eyepetizer.ad.track.AdTrackManager.getInstance().trackClick(adTrack);
  }

  public void trackExposure(List<AdTrackModel> adTrack) {
    com.brarofen.eyepetizer.ad.track.AdTrackManager.getInstance().trackExposure(adTrack);
  }
}
