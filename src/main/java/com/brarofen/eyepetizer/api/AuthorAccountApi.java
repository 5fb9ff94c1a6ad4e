/*
 * Signs an author in by posting account and password through NormalAccountApi.post, which appends
 * /author/login to the account URL and answers an AccountResponse.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;

import okhttp3.FormBody;
import rx.Observable;

/**
 * Signing in with an author's account.
 */
public final class AuthorAccountApi {

  AuthorAccountApi() {
  }

  public Observable<AccountResponse> authorLogin(String account, String password) {
    return NormalAccountApi.post("/author/login", new FormBody.Builder().add("account", account).add("password", password));
  }
}
