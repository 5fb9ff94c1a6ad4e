package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizer.util.ApiConfig;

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
    String[] keys = {"nickname", "gender", "description", "avatar", "cover"};
    String[] values = {name, gender, description, icon, cover};
    for (int i = 0; i < keys.length; i++) {
      if (values[i] != null) {
        form.add(keys[i], values[i]);
      }
    }
    return post("/edit", form.build());
  }

  private static Observable<AccountResponse> post(String path, RequestBody body) {
    return ApiManager.call(new Request.Builder().url(URL + path).post(body).build(), AccountResponse.class);
  }
}
