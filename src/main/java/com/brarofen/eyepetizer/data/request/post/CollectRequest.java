package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.gson.annotations.Expose;

/**
 * Adds an item (a video, a user's video or picture: its resource type) to the signed-in user's
 * favourites, or takes it out.
 */
public class CollectRequest extends PostRequest<CollectRequest.CollectResult> {

  public CollectRequest(long id, Boolean collect, String type) {
    super(ApiConfig.BASE_URL + (Boolean.TRUE.equals(collect) ? "/collection/add" : "/collection/remove"),
        CollectResult.class);
    // Adding sends "id" and removing sends "ids". A null collect counts as removing.
    params.put(Boolean.TRUE.equals(collect) ? "id" : "ids", String.valueOf(id));
    // A null type is sent as "video".
    params.put("type", type == null ? "video" : type);
  }

  /** The API's answer: 0 when done. */
  public static class CollectResult {
    @Expose private int errorCode;
    @Expose private String errorMessage;

    public int getErrorCode() {
      return errorCode;
    }

    public String getErrorMessage() {
      return errorMessage;
    }
  }
}
