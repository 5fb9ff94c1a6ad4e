/*
 * Turns an API answer into an object: the body is read as UTF-8 JSON and parsed into clazz by
 * AppUtils.fromJson, and the object reaches the listener on delivery. The public constructor makes
 * a GET, and subclasses pick another method through the protected one.
 */
package com.brarofen.eyepetizer.data.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.util.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A GET of the API whose JSON answer becomes an object of the given class.
 */
public class ApiRequest<T> extends Request<T> {

  private final Class<T> clazz;
  private final Response.Listener<T> listener;

  public ApiRequest(String url, Class<T> clazz, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    this(Method.GET, url, clazz, listener, errorListener);
  }

  protected ApiRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.clazz = clazz;
    this.listener = listener;
    // With caching off, Volley neither stores the answer nor serves a stored one.
    setShouldCache(false);
  }

  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    T result = AppUtils.fromJson(new String(response.data, StandardCharsets.UTF_8), clazz);
    // A null parse becomes a ParseError, so the error listener hears it instead of the listener
    // getting null.
    if (result == null) {
      return Response.error(new ParseError(response));
    }
    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
  }

  /** Signed in, the request carries the account's ky_auth cookie. */
  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    String token = AccountManager.getInstance().getToken();
    // A null or empty token keeps the base headers; otherwise the cookie is the only header sent.
    return TextUtils.isEmpty(token) ? super.getHeaders() : Collections.singletonMap("Cookie", "ky_auth=" + token);
  }

  @Override
  protected void deliverResponse(T response) {
    // A null listener drops the answer.
    if (listener != null) {
      listener.onResponse(response);
    }
  }
}
