package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/**
 * Told when the user signs in or out, and of each step of a third-party sign-in (binding); a
 * listener overrides what it cares for.
 */
public abstract class AccountListener {

  /**
   * Empty bodies, so a listener overrides only what it needs and nothing runs by default.
   */
  public void onLoginSuccess() {
  }

  public void onLoginFailure(WandouResponse response) {
  }

  public void onLogout() {
  }

  public void onBinding() {
  }

  public void onBindSuccess(AccountBean accountBean) {
  }

  public void onBindFailure(WandouResponse response) {
  }
}
