package com.brarofen.eyepetizer.util;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells its listeners each time the user signs in or out.
 */
public final class LoginStateNotifier {

  private static final LoginStateNotifier INSTANCE = new LoginStateNotifier();

  public interface LoginStateListener {
    void onLoginStateChanged(boolean loggedIn);
  }

  /** Told of the video it watches when the user signs in or out, as its favourite state may change. */
  public interface ConsumptionChangeListener {
    void onConsumptionChanged(VideoModel video);
  }

  private final List<LoginStateListener> listeners = new ArrayList<>();
  /**
   * Weak keys: a consumption listener that nothing else holds drops out by itself, with no remove
   * call.
   */
  private final Map<ConsumptionChangeListener, VideoModel> consumptionListeners = new WeakHashMap<>();

  public static LoginStateNotifier getInstance() {
    return INSTANCE;
  }

  public void register(LoginStateListener listener) {
    // A listener registered twice is still told only once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregister(LoginStateListener listener) {
    listeners.remove(listener);
  }

  /** The listener watches this video from now on, in place of the one before. */
  public void addListener(VideoModel video, ConsumptionChangeListener listener) {
    consumptionListeners.put(listener, video);
  }

  public void notifyLoginStateChanged(boolean loggedIn) {
    // Both loops run over copies, so a listener may register, unregister or add itself while being
    // told.
    for (LoginStateListener listener : new ArrayList<>(listeners)) {
      listener.onLoginStateChanged(loggedIn);
    }
    for (Map.Entry<ConsumptionChangeListener, VideoModel> entry : new ArrayList<>(consumptionListeners.entrySet())) {
      entry.getKey().onConsumptionChanged(entry.getValue());
    }
  }
}
