package com.brarofen.eyepetizer.data.api;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Asks the server for what a screen shows beside its own data.
 */
public final class BackgroundTask {

  /** Told whether the video is among the user's favourites. */
  public interface CollectionCallback {
    void onCollectionFetched(boolean collected);
  }

  private BackgroundTask() {
  }

  /**
   * Only a successful answer reaches the callback. Errors are dropped, so on failure the callback
   * is never called.
   */
  public static void fetchCollection(int videoId, final CollectionCallback callback) {
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(
        ApiConfig.BASE_URL + "/video/" + videoId, VideoModel.class,
        video -> callback.onCollectionFetched(video.isCollected()), error -> { }));
  }
}
