package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import okhttp3.Request;
import rx.Observable;

/** One video, or a user's upload, as the API has it now. */
public final class VideoApi {

  VideoApi() {
  }

  /** The item by its id and resource type ("video", "ugc_video", "ugc_picture"). */
  public Observable<VideoModel> requestSingleVideo(long id, String resourceType) {
    // For example, id 42 with "ugc_video" gives BASE_URL/video/42?resourceType=ugc_video.
    Request request = new Request.Builder()
        .url(ApiConfig.BASE_URL + "/video/" + id + "?resourceType=" + resourceType).build();
    return ApiManager.call(request, VideoModel.class);
  }
}
