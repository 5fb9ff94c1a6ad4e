/*
 * Sends an ad's click tracking by handing the list to the AdTrackManager singleton; clicks are all
 * it offers, and a null list sends nothing.
 */
package com.brarofen.eyepetizer.ad.tracker;

import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

import java.util.List;

/**
 * Ad tracking; AdTrackManager does the work.
 */
public final class AdTracker {

  private static final AdTracker INSTANCE = new AdTracker();

  private AdTracker() {
  }

  public static AdTracker getInstance() {
    return INSTANCE;
  }

  public void trackClick(List<AdTrackModel> adTrack) {
    AdTrackManager.getInstance().trackClick(adTrack);
  }
}
