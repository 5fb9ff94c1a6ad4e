package com.brarofen.eyepetizer.account;

/**
 * Told when the user signs in or out; a listener overrides what it cares for.
 */
public abstract class AccountListener {

  public void onLoginSuccess() {
  }

  public void onLogout() {
  }
}
