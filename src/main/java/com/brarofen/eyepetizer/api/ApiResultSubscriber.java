package com.brarofen.eyepetizer.api;

import rx.Subscriber;

/**
 * Hears an API call: onSuccess with what it gave, or onError with the API's error code and message
 * (-1 when the call did not reach an answer).
 */
public abstract class ApiResultSubscriber<T> extends Subscriber<T> {

  public abstract void onSuccess(String result);

  public abstract void onError(int errCode, String errMsg);

  @Override
  public void onNext(T t) {
    // The value reaches onSuccess as text, so a null value arrives as "null".
    onSuccess(String.valueOf(t));
  }

  @Override
  public void onError(Throwable e) {
    if (e instanceof ApiException) {
      onError(((ApiException) e).getCode(), e.getMessage());
    } else {
      // Any other failure gets code -1, and a null message arrives as "null".
      onError(-1, String.valueOf(e.getMessage()));
    }
  }

  @Override
  public void onCompleted() {
  }
}
