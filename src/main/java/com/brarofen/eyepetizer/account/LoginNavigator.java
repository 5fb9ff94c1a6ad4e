package com.brarofen.eyepetizer.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.activity.ProfileDetailActivity;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.Collections;
import java.util.Map;

/**
 * Takes the user to the sign-in screen, and asks the API who the signed-in user is.
 */
public final class LoginNavigator {

  private static final String TAG = LoginNavigator.class.getSimpleName();
  /**
   * startLoginForResult sends this URL only to this app's own screens.
   */
  static final String LOGIN_URL = "eyepetizer://account/login";
  static final String USER_INFO_URL = ApiConfig.BASE_URL + "/user/info";

  /** Told the signed-in user's info when the API answers. */
  public interface UserInfoCallback {
    void onUserInfo(UserInfo userInfo);
  }

  /** The signed-in user as the API tells it; userType is PGC for an author. */
  public static class UserInfo {
    private long uid;
    private String nickname;
    private String avatar;
    private String cover;
    private String description;
    private String gender;
    private String userType;

    public long getUid() {
      return uid;
    }

    public String getNickname() {
      return nickname;
    }

    public String getAvatar() {
      return avatar;
    }

    public boolean isAuthor() {
      return "PGC".equals(userType);
    }

    /** The info as the profile editor (ProfileDetailActivity) takes it. */
    PGCInfoModel toProfile() {
      PGCInfoModel profile = new PGCInfoModel();
      // PGCInfoModel takes an int id; only uids up to 2147483647 pass through unchanged.
      profile.setId((int) uid);
      profile.setName(nickname);
      profile.setIcon(avatar);
      profile.setCover(cover);
      profile.setDescription(description);
      profile.setGender(gender);
      profile.setSelf(true);
      return profile;
    }
  }

  private LoginNavigator() {
  }

  public static void navigateToLogin(Activity activity) {
    // A false from UrlRouter is only logged, and the caller isn't told.
    if (!UrlRouter.open(activity, LOGIN_URL)) {
      Log.e(TAG, "no screen for %s", LOGIN_URL);
    }
  }

  public static void login(Activity activity) {
    navigateToLogin(activity);
  }

  public static void startLogin(Activity activity) {
    navigateToLogin(activity);
  }

  /** Opens sign-in; the activity hears RESULT_OK on the request code when the user signed in. */
  public static void startLoginForResult(Activity activity, int requestCode) {
    // setPackage keeps the intent in this app, so no other app's screen can answer it.
    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_URL))
        .setPackage(activity.getPackageName()), requestCode);
  }

  /** Tells the listener when the user signs in or out, until it is removed from AccountManager. */
  public static void register(AccountListener listener) {
    AccountManager.getInstance().addListener(listener);
  }

  /** Asks for the info of the account signed in now; the callback hears only if it still is. */
  public static void fetchUserInfo(final UserInfoCallback callback) {
    // The token is taken now. The answer is delivered only while the same token is still stored,
    // so a sign-out or another sign-in meanwhile drops it.
    final String token = AccountManager.getInstance().getToken();
    if (TextUtils.isEmpty(token)) {
      // Signed out: no request is made, and the callback never hears.
      return;
    }
    ApiRequest<UserInfo> request = new ApiRequest<UserInfo>(USER_INFO_URL, UserInfo.class,
        userInfo -> {
          if (token.equals(AccountManager.getInstance().getToken())) {
            callback.onUserInfo(userInfo);
          }
        },
        error -> Log.e(TAG, "fetchUserInfo: %s", error)) {
      @Override
      public Map<String, String> getHeaders() {
        // The cookie carries the token read above, not whatever is stored when the request goes
        // out.
        return Collections.singletonMap("Cookie", "ky_auth=" + token);
      }
    };
    EyepetizerApplication.getInstance().getRequestQueue().add(request);
  }

  /** Opens the profile editor on the signed-in user's info, where a user without a nickname sets one. */
  public static void startProfileSetup(final Activity activity) {
    // Nothing opens when signed out, when the request fails, or when the account changed
    // meanwhile.
    fetchUserInfo(userInfo -> activity.startActivity(new Intent(activity, ProfileDetailActivity.class)
        .putExtra("isAuthor", userInfo.isAuthor()).putExtra("accountInfo", userInfo.toProfile())));
  }
}
