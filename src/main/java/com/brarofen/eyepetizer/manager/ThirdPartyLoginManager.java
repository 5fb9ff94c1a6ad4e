/*
 * Sign-in keeps one piece of state, the pending platform. Each answer, from a platform's SDK or
 * from the API, is dropped unless its platform still matches the pending one. A failure or an API
 * result clears it, so only the first to arrive reaches the account listeners, and cancel makes
 * any later answer vanish. The API call runs on an IO thread and answers on the main thread. A
 * successful account is then saved with the auth cookie from the response headers before the
 * listeners hear of success.
 */
package com.brarofen.eyepetizer.manager;

import android.app.Activity;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.share.WeixinApiFactory;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs in through QQ, WeChat or Weibo: the platform's SDK answers who the user is there, and the
 * API signs in (or makes) the account bound to that; the account's listeners hear each step
 * (onBinding, onBindSuccess, onBindFailure).
 */
public final class ThirdPartyLoginManager {

  private static final String TAG = ThirdPartyLoginManager.class.getSimpleName();
  private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();

  static final String QQ_APP_ID = "1105102310";
  static final String WEIBO_APP_KEY = "eyepetizer-weibo";
  static final String WEIBO_REDIRECT_URL = "http://www.app-site.example/weibo/callback";

  private Platform pending;

  public static ThirdPartyLoginManager getInstance() {
    return INSTANCE;
  }

  /** Starts signing in through the platform (a Platform name); its SDK answers later. */
  public void login(Activity activity, String platformName) {
    Platform platform;
    try {
      // An unknown name is logged and nothing starts; the pending platform stays as it was.
      platform = Platform.valueOf(platformName);
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "no platform %s", platformName);
      return;
    }
    // Set before any SDK call, so that the platform's answer passes the check in onAuthorized
    // whenever it comes.
    pending = platform;
    logTaskEvent(TaskEvent.Status.START, null, platform.name());
    // Weibo answers with uid and access_token in a bundle, and QQ with openid and access_token in
    // a JSON object. Both go on to onAuthorized as the open id and the token.
    if (platform == Platform.SINA) {
      new SsoHandler(activity, new AuthInfo(activity, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, "all"))
          .authorize(values -> onAuthorized(Platform.SINA, values.getString("uid"), values.getString("access_token")));
    } else if (platform == Platform.QQ) {
      Tencent.createInstance(QQ_APP_ID, activity).login(activity, "all", response -> onAuthorized(Platform.QQ,
          ((JSONObject) response).optString("openid"), ((JSONObject) response).optString("access_token")));
    } else {
      // For WeChat only the request is sent here. If sendReq returns false, the attempt ends at
      // once through onFailure with the platform-missing message.
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      req.state = "login";
      if (!new WeixinApiFactory().getApi().sendReq(req)) {
        onFailure(platform, new WandouResponse(-1, activity.getString(R.string.login_tips_platform_missing)));
      }
    }
  }

  /** The platform answered that the user there is openId; signs in the account bound to it. */
  public void onAuthorized(final Platform platform, String openId, String token) {
    // Ignores an answer for any other platform, including one that comes after cancel or after an
    // earlier result.
    if (platform != pending) {
      return;
    }
    // Listeners hear that binding has begun before the request is made.
    AccountManager.getInstance().notifyBinding();
    ApiManager.getNormalAccountApi().thirdPartyLogin(platform.name(), openId, token)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<AccountResponse>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            onFailure(platform, new WandouResponse(-1, e.getMessage()));
          }

          @Override
          public void onNext(AccountResponse response) {
            AccountBean member = response.getMember();
            // Checked again because cancel or a new login may have changed the pending platform
            // while the request was in flight.
            if (platform != pending) {
              return;
            }
            pending = null;
            // An error code other than success, or no member, reports the response itself as the
            // failure.
            if (response.getError() != AccountError.SUCCESS.getError() || member == null) {
              AccountManager.getInstance().notifyBindFailure(response);
              return;
            }
            // The order is: save the account, announce login success, then announce bind success.
            AccountManager.getInstance().saveAccount(member, authCookie());
            AccountManager.getInstance().notifyLoginSuccess(member);
            AccountManager.getInstance().notifyBindSuccess(member);
          }
        });
  }

  /** The platform refused, or the user gave up there. */
  public void onFailure(Platform platform, WandouResponse response) {
    if (platform != pending) {
      return;
    }
    pending = null;
    AccountManager.getInstance().notifyBindFailure(response);
  }

  /** Drops the sign-in under way: a late answer is ignored. */
  public void cancel() {
    pending = null;
  }

  /** Opens the video's share sheet (ShareManager). */
  public static void share(VideoModel video, Activity activity) {
    ShareManager.share(video, activity);
  }

  public void logTaskEvent(TaskEvent.Status status, TaskEvent.Result result, String detail) {
    JSONObject fields = new JSONObject();
    try {
      // In org.json a null value removes the key, so a START entry with no result has no result
      // field.
      fields.put("status", status).put("result", result).put("detail", detail);
    } catch (JSONException e) {
      return;
    }
    AppUtils.logTask("third_party_login", fields);
  }

  private static String authCookie() {
    String cookie = ApiManager.getHeaders().get("Set-Cookie");
    // The lazy match stops at the first semicolon: "ky_auth=abc; Path=/" gives "abc". A missing
    // header, or a ky_auth value with no ";" after it, gives "".
    Matcher matcher = Pattern.compile("ky_auth=([^;]*?);").matcher(cookie == null ? "" : cookie);
    return matcher.find() ? matcher.group(1) : "";
  }
}
