package com.brarofen.eyepetizer.api;

import okhttp3.FormBody;
import rx.Observable;

/**
 * What the signed-in user does with users' uploads ("ugc_picture", "ugc_video"): reporting one
 * with a reason, and deleting one of their own. Each call ends without a value, or fails with
 * ApiException.
 */
public final class UgcApi {

  UgcApi() {
  }

  /**
   * The id is sent as decimal text and the reason as the text given.
   */
  public Observable<Void> ugcReport(long id, String resourceType, String reason) {
    return ApiManager.post("/ugc/report", new FormBody.Builder().add("id", String.valueOf(id))
        .add("resourceType", resourceType).add("reason", reason));
  }

  /**
   * resourceType tells the API which kind of upload the id names.
   */
  public Observable<Void> ugcDelete(long id, String resourceType) {
    return ApiManager.post("/ugc/delete", new FormBody.Builder().add("id", String.valueOf(id)).add("resourceType", resourceType));
  }
}
