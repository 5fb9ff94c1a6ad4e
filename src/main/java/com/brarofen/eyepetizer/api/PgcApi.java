package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.PGCDetailModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import okhttp3.Request;
import rx.Observable;

/**
 * An author's (PGC) or user's (NORMAL) page: its info and tabs.
 */
public final class PgcApi {

  PgcApi() {
  }

  public Observable<PGCDetailModel> queryInfoAndTab(long id, String userType) {
    // The query is built by hand. For example, id 5 with userType PGC gives "?id=5&userType=PGC".
    return ApiManager.call(new Request.Builder().url(ApiConfig.BASE_URL + "/pgcs/detail/tab?id=" + id
        + "&userType=" + userType).build(), PGCDetailModel.class);
  }
}
