package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import rx.Observable;

/**
 * Following and blocking authors and users ("author", "user") as the signed-in user, and telling
 * the API a video is not of interest. Each call ends without a value, or fails with ApiException.
 */
public final class ShieldApi {

  ShieldApi() {
  }

  /**
   * itemType is "author" or "user", and itemId is sent as decimal text.
   */
  public Observable<Void> addShield(String itemType, int itemId) {
    return ApiManager.post("/shield/add", new FormBody.Builder().add("itemType", itemType).add("itemId", String.valueOf(itemId)));
  }

  public Observable<Void> cancelShield(String itemType, int itemId) {
    return ApiManager.post("/shield/cancel", new FormBody.Builder().add("itemType", itemType).add("itemId", String.valueOf(itemId)));
  }

  public Observable<Void> doFollow(String itemType, int itemId) {
    return ApiManager.post("/follow/add", new FormBody.Builder().add("itemType", itemType).add("itemId", String.valueOf(itemId)));
  }

  public Observable<Void> cancelFollow(String itemType, int itemId) {
    return ApiManager.post("/follow/cancel", new FormBody.Builder().add("itemType", itemType).add("itemId", String.valueOf(itemId)));
  }

  /** The reason the video is not of interest, and the tag it is about (0 for none). */
  public Observable<Void> hateVideo(int reason, long videoId, int tagId) {
    // All three fields go as decimal text, so "no tag" is sent as tagId "0".
    return ApiManager.post("/hate/video", new FormBody.Builder().add("reason", String.valueOf(reason))
        .add("videoId", String.valueOf(videoId)).add("tagId", String.valueOf(tagId)));
  }

  /** The authors whom the signed-in user blocked, the latest first. */
  public Observable<ShieldList> queryShieldList() {
    // The whole list comes from this one request with num=100, because ShieldList has no next page
    // to follow.
    return ApiManager.call(new Request.Builder().url(ApiConfig.BASE_URL + "/shield/list?num=100").build(), ShieldList.class);
  }

  /**
   * itemList has no setter, so only the answer fills it. getItemList hands out the list itself.
   */
  public static final class ShieldList {
    private List<PGCInfoModel> itemList;

    public List<PGCInfoModel> getItemList() {
      return itemList;
    }
  }
}
