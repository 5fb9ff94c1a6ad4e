// Stand-in for outside code (RxBinding): clicks(View) emits each click of the view; unsubscribing removes the listener.
package com.jakewharton.rxbinding.view;

import android.view.View;
import rx.Observable;
import rx.subscriptions.Subscriptions;

public final class RxView {
  private RxView() {}

  public static Observable<Void> clicks(View view) {
    return Observable.<Void>unsafeCreate(subscriber -> {
      view.setOnClickListener(v -> {
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(null);
        }
      });
      subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
    });
  }
}
