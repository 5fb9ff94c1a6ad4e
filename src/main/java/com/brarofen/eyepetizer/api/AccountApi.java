/*
 * Builds POST requests for the signed-in user's profile and lists under the API's base URL, and
 * runs them through ApiManager.call, which sends each request on subscription and parses the JSON
 * answer. The avatar and cover calls take an image body, profile edits send a form, and removals
 * send a comma-joined id list.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The signed-in account's profile: its info, avatar and cover.
 */
public final class AccountApi {

  static final String URL = ApiConfig.BASE_URL + "/user";

  AccountApi() {
  }

  public Observable<AccountResponse> updateAvater(RequestBody image) {
    return post("/avatar", image);
  }

  public Observable<AccountResponse> updateCover(RequestBody image) {
    return post("/cover", image);
  }

  /** Saves the info; a null stays as it is. */
  public Observable<AccountResponse> updateUserInfo(String name, String gender, String description,
      String icon, String cover) {
    FormBody.Builder form = new FormBody.Builder();
    // The two arrays must stay in the same order, since each key is paired with the value at its
    // index.
    String[] keys = {"nickname", "gender", "description", "avatar", "cover"};
    String[] values = {name, gender, description, icon, cover};
    for (int i = 0; i < keys.length; i++) {
      if (values[i] != null) {
        form.add(keys[i], values[i]);
      }
    }
    return post("/edit", form.build());
  }

  /** Takes the videos of the ids out of the user's list ("collection", "history"). */
  public Observable<CollectRequest.CollectResult> removeFromList(String list, List<Long> ids) {
    StringBuilder joined = new StringBuilder();
    for (Long id : ids) {
      // Ids 3, 7 and 9 give "3,7,9"; an empty list sends an empty ids field.
      joined.append(joined.length() == 0 ? "" : ",").append(id);
    }
    // The list name goes straight into the path, so "history" gives /history/remove.
    Request request = new Request.Builder().url(ApiConfig.BASE_URL + "/" + list + "/remove")
        .post(new FormBody.Builder().add("ids", joined.toString()).build()).build();
    return ApiManager.call(request, CollectRequest.CollectResult.class);
  }

  private static Observable<AccountResponse> post(String path, RequestBody body) {
    return ApiManager.call(new Request.Builder().url(URL + path).post(body).build(), AccountResponse.class);
  }
}
