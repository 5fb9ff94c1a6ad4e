package com.brarofen.eyepetizer.account;

import android.content.Intent;
import android.text.TextUtils;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.manager.ThirdPartyLoginManager;
import com.brarofen.eyepetizer.util.LoginStateNotifier;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account, kept in the settings: its user id, nickname and the token that the API
 * knows it by. Listeners are told when it changes.
 */
public final class AccountManager {

  static final String KEY_UID = "account_uid";
  static final String KEY_TOKEN = "account_token";
  static final String KEY_NICKNAME = "account_nickname";
  /**
   * The stored name differs from the others' pattern. Renaming it loses what installed apps saved.
   */
  static final String KEY_AUTHOR = "pre_author_login";

  /** The type of the bus event that tells the screens the user signed in or out. */
  public static final int EVENT_LOGIN_STATE_CHANGED = 106;

  private static final AccountManager INSTANCE = new AccountManager();

  /**
   * A plain list with no locking. listeners() hands out copies, so a listener may add or remove
   * listeners while being told.
   */
  private final List<AccountListener> listeners = new ArrayList<>();

  public static AccountManager getInstance() {
    return INSTANCE;
  }

  public boolean isLoggedIn() {
    // Signed in means a non-empty token. A stored uid or nickname alone doesn't count.
    return !TextUtils.isEmpty(getToken());
  }

  public boolean isLogin() {
    return isLoggedIn();
  }

  public String getToken() {
    return PreferenceUtil.getString(KEY_TOKEN);
  }

  /** The signed-in user's id, or "" when no one is signed in. */
  public String getUid() {
    // A uid left behind without a token still reads as "".
    String uid = isLoggedIn() ? PreferenceUtil.getString(KEY_UID) : null;
    return uid == null ? "" : uid;
  }

  public String getUserId() {
    return getUid();
  }

  public String getNickname() {
    // Null, not "", when signed out, unlike getUid().
    return isLoggedIn() ? PreferenceUtil.getString(KEY_NICKNAME) : null;
  }

  public void addListener(AccountListener listener) {
    // Adding the same listener twice still tells it once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(AccountListener listener) {
    listeners.remove(listener);
  }

  public void addAccountListener(AccountListener listener) {
    addListener(listener);
  }

  public void removeAccountListener(AccountListener listener) {
    removeListener(listener);
  }

  /** Keeps the account that signed in, known to the API by the token. */
  public void saveAccount(AccountBean account, String token) {
    PreferenceUtil.putString(KEY_UID, String.valueOf(account.getUid()));
    PreferenceUtil.putString(KEY_NICKNAME, account.getNickname());
    PreferenceUtil.putBoolean(KEY_AUTHOR, account.isAuthor());
    // The token is written last; it is what isLoggedIn() checks.
    PreferenceUtil.putString(KEY_TOKEN, token);
  }

  public void setNickname(String nickname) {
    PreferenceUtil.putString(KEY_NICKNAME, nickname);
  }

  /** Forgets the account: every screen goes back to signed out. */
  public void logout() {
    // Everything is cleared before the listeners run, so they already see a signed-out state.
    PreferenceUtil.putString(KEY_TOKEN, null);
    PreferenceUtil.putString(KEY_UID, null);
    PreferenceUtil.putString(KEY_NICKNAME, null);
    PreferenceUtil.putBoolean(KEY_AUTHOR, false);
    for (AccountListener listener : listeners()) {
      listener.onLogout();
    }
    // After the listeners, the notifier and the bus get the new state.
    notifyStateChanged();
  }

  /**
   * Stores nothing. saveAccount() must come first, or the state sent out is signed out.
   */
  public void notifyLoginSuccess(AccountBean account) {
    for (AccountListener listener : listeners()) {
      listener.onLoginSuccess();
    }
    notifyStateChanged();
  }

  public void notifyLoginFailure(WandouResponse response) {
    // No state event: a failed sign-in changes nothing stored.
    for (AccountListener listener : listeners()) {
      listener.onLoginFailure(response);
    }
  }

  public void notifyBinding() {
    for (AccountListener listener : listeners()) {
      listener.onBinding();
    }
  }

  public void notifyBindSuccess(AccountBean account) {
    for (AccountListener listener : listeners()) {
      listener.onBindSuccess(account);
    }
  }

  public void notifyBindFailure(WandouResponse response) {
    for (AccountListener listener : listeners()) {
      listener.onBindFailure(response);
    }
  }

  /** Drops the third-party sign-in under way, if any. */
  public void cancelLogin() {
    ThirdPartyLoginManager.getInstance().cancel();
  }

  /** A screen's result; the platforms' SDKs answer their own listeners, so none waits for one. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /** WeChat answered a sign-in with its code (through WXEntryActivity). */
  public void onWeixinAuthorized(String code) {
    ThirdPartyLoginManager.getInstance().onAuthorized(Platform.WECHAT, code, code);
  }

  private List<AccountListener> listeners() {
    return new ArrayList<>(listeners);
  }

  private void notifyStateChanged() {
    // Two channels: LoginStateNotifier gets the flag, and the bus gets only the event type.
    LoginStateNotifier.getInstance().notifyLoginStateChanged(isLoggedIn());
    EventBus.getInstance().post(new Event(EVENT_LOGIN_STATE_CHANGED));
  }
}
