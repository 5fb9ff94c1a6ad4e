package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.util.ApiConfig;

import okhttp3.FormBody;
import okhttp3.Request;
import rx.Observable;

/**
 * Signing in and registering with a phone number, its codes, and third-party sign-in.
 */
public final class NormalAccountApi {

  /**
   * Every path here goes after this base. For example, "/login" posts to BASE_URL/account/login.
   */
  static final String URL = ApiConfig.BASE_URL + "/account";

  NormalAccountApi() {
  }

  public Observable<AccountResponse> normalLogin(String phone, String password) {
    return post("/login", new FormBody.Builder().add("phone", phone).add("password", password));
  }

  public Observable<AccountResponse> normalRegister(String phone, String password, String code) {
    return post("/register", new FormBody.Builder().add("phone", phone).add("password", password).add("code", code));
  }

  /** Binds the phone to the account of the token. */
  public Observable<AccountResponse> bindPhone(String phone, String code, String token) {
    // This does not use post(), because the account to bind is named by the token sent as the
    // ky_auth cookie.
    Request request = new Request.Builder().url(URL + "/bind").header("Cookie", "ky_auth=" + token)
        .post(new FormBody.Builder().add("phone", phone).add("code", code).build()).build();
    return ApiManager.call(request, AccountResponse.class);
  }

  /** Asks for a code to the phone, by "sms" or "voice". */
  public Observable<WandouResponse> requestVerifyCode(String type, String phone) {
    // The answer is a WandouResponse, not an AccountResponse, so post() does not fit here.
    Request request = new Request.Builder().url(URL + "/code")
        .post(new FormBody.Builder().add("type", type).add("phone", phone).build()).build();
    return ApiManager.call(request, WandouResponse.class);
  }

  /** Signs in with what a third party (QQ, WECHAT, SINA) answered to its sign-in. */
  public Observable<AccountResponse> thirdPartyLogin(String platform, String openId, String token) {
    return post("/thirdparty/login", new FormBody.Builder().add("platform", platform).add("openId", openId)
        .add("token", token));
  }

  /**
   * This is package-private so that AuthorAccountApi uses it too. Every answer is read as an
   * AccountResponse.
   */
  static Observable<AccountResponse> post(String path, FormBody.Builder form) {
    return ApiManager.call(new Request.Builder().url(URL + path).post(form.build()).build(), AccountResponse.class);
  }
}
