/*
 * Posts a change to one of an item's counts through the app's Volley queue, with every value in
 * the query string and no form body. For example, id 7 with SHARE and INCREASE gives
 * /consumption?id=7&name=share&action=increase after the base URL.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.Locale;

/**
 * Tells the API that one of an item's counts changed, e.g. that a video was shared once more.
 */
public class ConsumptionPost {

  public enum Name {
    SHARE
  }

  public enum Action {
    INCREASE
  }

  private final long id;
  private final Name name;
  private final Action action;

  public ConsumptionPost(long id, Name name, Action action) {
    this.id = id;
    this.name = name;
    this.action = action;
  }

  /** Either listener may be null. */
  public void send(final Response.Listener<String> listener, Response.ErrorListener errorListener) {
    // Locale.ROOT keeps the lowercased enum names the same whatever the device's language.
    String url = ApiConfig.BASE_URL + "/consumption?id=" + id + "&name=" + name.name().toLowerCase(Locale.ROOT)
        + "&action=" + action.name().toLowerCase(Locale.ROOT);
    EyepetizerApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, url,
        response -> {
          // This check lets a caller pass a null listener and simply drop the answer.
          if (listener != null) {
            listener.onResponse(response);
          }
        }, errorListener));
  }
}
