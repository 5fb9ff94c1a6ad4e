/*
 * Keeps a list of owner and subscriber pairs and calls every subscriber with each posted event on
 * the main thread. A post from another thread is sent back through the main-thread handler, and
 * delivery loops over a copy of the list taken under the lock, so a subscriber may register or
 * unregister during its own call.
 */
package com.brarofen.eyepetizer.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: subscribers get every posted event on the main thread.
 */
public final class EventBus {

  public interface EventSubscriber {
    void call(Event event);
  }

  private static final EventBus INSTANCE = new EventBus();

  private final List<Object[]> subscribers = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());

  public static EventBus getInstance() {
    return INSTANCE;
  }

  public static EventBus getDefault() {
    return INSTANCE;
  }

  public synchronized void register(EventSubscriber subscriber) {
    register(subscriber, subscriber);
  }

  /** Registers the subscriber for the owner; unregister(owner) removes it. */
  public synchronized void register(Object owner, EventSubscriber subscriber) {
    // Each call adds a new entry, so registering the same subscriber twice makes it hear each
    // event twice.
    subscribers.add(new Object[] {owner, subscriber});
  }

  public void subscribe(EventSubscriber subscriber) {
    register(subscriber);
  }

  public synchronized void unregister(Object owner) {
    // Walks backward so that removing an entry does not shift the ones still to check. An entry
    // goes when the argument is its owner or its subscriber, which is how pairs made by
    // register(subscriber) are removed.
    for (int i = subscribers.size() - 1; i >= 0; i--) {
      if (subscribers.get(i)[0] == owner || subscribers.get(i)[1] == owner) {
        subscribers.remove(i);
      }
    }
  }

  public void post(final Event event) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      handler.post(() -> post(event));
      return;
    }
    List<Object[]> current;
    synchronized (this) {
      current = new ArrayList<>(subscribers);
    }
    for (Object[] entry : current) {
      ((EventSubscriber) entry[1]).call(event);
    }
  }
}
