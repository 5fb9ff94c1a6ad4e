package com.brarofen.eyepetizer.account;

import android.text.TextUtils;

import com.brarofen.base.log.Log;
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

  /** The type of the bus event that tells the screens the user signed in or out. */
  public static final int EVENT_LOGIN_STATE_CHANGED = 106;

  private static final AccountManager INSTANCE = new AccountManager();

  private final List<AccountListener> listeners = new ArrayList<>();

  public static AccountManager getInstance() {
    return INSTANCE;
  }

  public boolean isLoggedIn() {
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
    String uid = isLoggedIn() ? PreferenceUtil.getString(KEY_UID) : null;
    return uid == null ? "" : uid;
  }

  public String getUserId() {
    return getUid();
  }

  public String getNickname() {
    return isLoggedIn() ? PreferenceUtil.getString(KEY_NICKNAME) : null;
  }

  /** WeChat answered a sign-in with its code (through WXEntryActivity); WeChat sign-in is not in the app yet. */
  public void onWeixinAuthorized(String code) {
    Log.i("AccountManager", "WeChat sign-in code %s", code);
  }

  public void addListener(AccountListener listener) {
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
}
