package com.brarofen.eyepetizer.data.api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST of form fields to the API; the text of the answer goes to the listener.
 */
public class FormRequest extends StringRequest {

  private final Map<String, String> params;

  public FormRequest(String url, Map<String, String> params, Response.Listener<String> listener,
      Response.ErrorListener errorListener) {
    super(Method.POST, url, listener, errorListener);
    this.params = params;
    // The answer is not cached.
    setShouldCache(false);
  }

  @Override
  protected Map<String, String> getParams() {
    // The map is not copied, so whatever it holds when the body is built is sent.
    return params;
  }
}
