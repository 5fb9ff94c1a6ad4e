package com.brarofen.eyepetizer.data.api;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Asks the API for one object, answered on the main thread through the listener.
 */
public class DataClient {

  private final RequestQueue requestQueue;

  public DataClient(RequestQueue requestQueue) {
    this.requestQueue = requestQueue;
  }

  public <T> void request(String url, Class<T> clazz, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    // Each call adds a new uncached GET. Its answer or error arrives on the main thread.
    requestQueue.add(new ApiRequest<>(url, clazz, listener, errorListener));
  }
}
