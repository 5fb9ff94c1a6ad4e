package com.brarofen.eyepetizer.api;

import android.text.TextUtils;

import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The API's services, over one HTTP client that signs each request with the signed-in account's
 * ky_auth cookie and keeps the headers of the last answer that sets a cookie (a sign-in's), so that
 * other answers coming in meanwhile don't hide it.
 */
public final class ApiManager {

  private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
      .addNetworkInterceptor(chain -> {
        Request request = chain.request();
        // Read for each request, so a sign-in or sign-out applies to the next call.
        String token = AccountManager.getInstance().getToken();
        // A request that brings its own Cookie keeps it; the stored token never replaces it.
        if (!TextUtils.isEmpty(token) && request.header("Cookie") == null) {
          request = request.newBuilder().header("Cookie", "ky_auth=" + token).build();
        }
        Response response = chain.proceed(request);
        // Answers without Set-Cookie leave the stored headers as they are.
        if (response.header("Set-Cookie") == null) {
          return response;
        }
        // Case-insensitive, so getHeaders().get("set-cookie") finds Set-Cookie.
        Map<String, String> last = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : response.headers().names()) {
          // header(name) gives only the last value, so of several Set-Cookie lines just one is
          // kept.
          last.put(name, response.header(name));
        }
        // Replaced whole and read-only, so a reader never sees a half-filled map.
        headers = Collections.unmodifiableMap(last);
        return response;
      })
      .build();
  /**
   * Volatile: written on network threads and read from any thread.
   */
  private static volatile Map<String, String> headers = Collections.emptyMap();

  private ApiManager() {
  }

  public static NormalAccountApi getNormalAccountApi() {
    return new NormalAccountApi();
  }

  public static AuthorAccountApi getAuthorAccountApi() {
    return new AuthorAccountApi();
  }

  public static AccountApi getAccountApi() {
    return new AccountApi();
  }

  public static ShieldApi getShieldApi() {
    return new ShieldApi();
  }

  public static PgcApi getPgcApi() {
    return new PgcApi();
  }

  public static UgcApi getUgcApi() {
    return new UgcApi();
  }

  public static VideoApi getVideoApi() {
    return new VideoApi();
  }

  /** The headers of the API's last answer that set a cookie, by name (Set-Cookie...). */
  public static Map<String, String> getHeaders() {
    return headers;
  }

  /** Posts the form to the API's path; ends without a value, or fails with ApiException. */
  static Observable<Void> post(String path, FormBody.Builder form) {
    Request request = new Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build();
    return call(request, WandouResponse.class).map(answer -> {
      if (answer.getError() != 0) {
        throw new ApiException(answer.getError(), answer.getMsg());
      }
      // Success maps to null, the single Void value.
      return null;
    });
  }

  /** Sends the request when subscribed to, and gives its JSON answer, whatever its status. */
  static <T> Observable<T> call(final Request request, final Class<T> cls) {
    // Nothing is sent until subscription, and then on the subscribing thread.
    return Observable.fromCallable(() -> {
      // The response closes, also when parsing throws.
      try (Response response = CLIENT.newCall(request).execute()) {
        // Parsed whatever the status. Only an answer that doesn't parse fails, and the failure
        // names the status code.
        T body = AppUtils.fromJson(response.body().string(), cls);
        if (body == null) {
          throw new IOException(request.url() + " answered " + response.code());
        }
        return body;
      }
    });
  }
}
