package com.brarofen.eyepetizer.data.request.post;

import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST of form fields to the API, as the signed-in user (the ky_auth cookie); the JSON answer
 * becomes an object of the given class.
 */
public class PostRequest<T> {

  private final String url;
  private final Class<T> clazz;
  /**
   * The map keeps the order in which subclasses put fields. It is not copied, so later changes
   * reach requests not yet sent.
   */
  protected final Map<String, String> params = new LinkedHashMap<>();

  protected PostRequest(String url, Class<T> clazz) {
    this.url = url;
    this.clazz = clazz;
  }

  public void send(final Response.Listener<T> listener, Response.ErrorListener errorListener) {
    // Each call adds a new request, so calling send twice posts twice.
    EyepetizerApplication.getInstance().getRequestQueue().add(new FormRequest(listener, errorListener));
  }

  /**
   * This is the same as send.
   */
  public void execute(Response.Listener<T> listener, Response.ErrorListener errorListener) {
    send(listener, errorListener);
  }

  /**
   * Being an ApiRequest, it carries the ky_auth cookie, skips the cache and parses the JSON answer
   * into the class.
   */
  private final class FormRequest extends ApiRequest<T> {
    FormRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
      super(Method.POST, url, clazz, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
      // Volley sends this map as the form body of the POST.
      return params;
    }
  }
}
