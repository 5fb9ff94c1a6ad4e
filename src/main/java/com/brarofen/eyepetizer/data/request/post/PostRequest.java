package com.brarofen.eyepetizer.data.request.post;

import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST of form fields to the API, as the signed-in user (the ky_auth cookie); the JSON answer
 * becomes an object of the given class.
 */
public class PostRequest<T> {

  private final String url;
  private final Class<T> clazz;
  protected final Map<String, String> params = new LinkedHashMap<>();

  protected PostRequest(String url, Class<T> clazz) {
    this.url = url;
    this.clazz = clazz;
  }

  public void send(final Response.Listener<T> listener, Response.ErrorListener errorListener) {
    EyepetizerApplication.getInstance().getRequestQueue().add(new FormRequest(listener, errorListener));
  }

  public void execute(Response.Listener<T> listener, Response.ErrorListener errorListener) {
    send(listener, errorListener);
  }

  private final class FormRequest extends Request<T> {
    private final Response.Listener<T> listener;

    FormRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
      super(Method.POST, url, errorListener);
      this.listener = listener;
      setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
      return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
      String token = AccountManager.getInstance().getToken();
      return TextUtils.isEmpty(token) ? super.getHeaders() : Collections.singletonMap("Cookie", "ky_auth=" + token);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
      T result = MediaSessionCompat.a(new String(response.data, StandardCharsets.UTF_8), clazz);
      if (result == null) {
        return Response.error(new ParseError(response));
      }
      return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
      if (listener != null) {
        listener.onResponse(response);
      }
    }
  }
}
