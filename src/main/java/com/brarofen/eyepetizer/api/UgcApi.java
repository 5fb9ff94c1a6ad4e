package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.util.ApiConfig;

import okhttp3.FormBody;
import okhttp3.Request;
import rx.Observable;

/**
 * What the signed-in user does with users' uploads ("ugc_picture", "ugc_video"): reporting one
 * with a reason, and deleting one of their own. Each call ends without a value, or fails with
 * ApiException.
 */
public final class UgcApi {

  UgcApi() {
  }

  public Observable<Void> ugcReport(long id, String resourceType, String reason) {
    return post("/ugc/report", new FormBody.Builder().add("id", String.valueOf(id))
        .add("resourceType", resourceType).add("reason", reason));
  }

  public Observable<Void> ugcDelete(long id, String resourceType) {
    return post("/ugc/delete", new FormBody.Builder().add("id", String.valueOf(id)).add("resourceType", resourceType));
  }

  private static Observable<Void> post(String path, FormBody.Builder form) {
    Request request = new Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build();
    return ApiManager.call(request, WandouResponse.class).map(answer -> {
      if (answer.getError() != 0) {
        throw new ApiException(answer.getError(), answer.getMsg());
      }
      return null;
    });
  }
}
