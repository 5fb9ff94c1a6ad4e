package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Puts a video that the signed-in user watched first in the user's history.
 */
public class HistoryRequest extends PostRequest<CollectRequest.CollectResult> {

  public HistoryRequest(long id) {
    // The answer is read as a CollectResult: errorCode 0 when done.
    super(ApiConfig.BASE_URL + "/history/add", CollectRequest.CollectResult.class);
    params.put("id", String.valueOf(id));
  }
}
