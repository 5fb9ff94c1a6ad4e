package com.brarofen.eyepetizer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners each time the user signs in or out.
 */
public final class LoginStateNotifier {

  private static final LoginStateNotifier INSTANCE = new LoginStateNotifier();

  public interface LoginStateListener {
    void onLoginStateChanged(boolean loggedIn);
  }

  private final List<LoginStateListener> listeners = new ArrayList<>();

  public static LoginStateNotifier getInstance() {
    return INSTANCE;
  }

  public void register(LoginStateListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregister(LoginStateListener listener) {
    listeners.remove(listener);
  }

  public void notifyLoginStateChanged(boolean loggedIn) {
    for (LoginStateListener listener : new ArrayList<>(listeners)) {
      listener.onLoginStateChanged(loggedIn);
    }
  }
}
