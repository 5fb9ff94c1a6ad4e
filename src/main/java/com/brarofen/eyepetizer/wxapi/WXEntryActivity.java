/*
 * Receives WeChat callbacks. onCreate and onNewIntent both pass the incoming intent to the WeChat
 * API with this activity as the handler, which routes it to onReq or onResp, and the activity then
 * finishes. A request that shows an app message launches an intent carried in that message, after
 * the intent is confined to this app's package. A response either hands a successful login code to
 * AccountManager or reports a finished share to ShareDialogHelper.
 */
package com.brarofen.eyepetizer.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.brarofen.base.log.Log;
import com.brarofen.base.utils.IntentUtils;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.share.WeixinApiFactory;
import com.brarofen.eyepetizer.share.ShareDialogHelper;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

import java.net.URISyntaxException;

/**
 * !!!注!!!： 该类名、包名 由微信决定 不可以随意修改
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private final static String TAG = WXEntryActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleWxIntent(this.getIntent());
  }

  @Override
  protected void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
    handleWxIntent(intent);
  }

  private void handleWxIntent(Intent intent) {
    if (null != intent) {
      new WeixinApiFactory().getApi().handleIntent(intent, this);
    }

    // This runs even for a null intent, so the activity closes whether or not anything was
    // dispatched.
    WXEntryActivity.this.finish();
  }

  @Override
  public void onReq(BaseReq req) {
    if (req == null) {
      return;
    }

    Log.d(TAG, "on WXRequest: %s", req);

    // Only type 4 is acted on, and every other request type is logged and ignored.
    switch (req.getType()) {
      case 4: // show message from WeChat
        handleShowMessage(req);
        break;
      default:
        break;
    }
  }

  private void handleShowMessage(BaseReq req) {
    if (req instanceof ShowMessageFromWX.Req) {
      ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) req;
      if (wxReq != null && wxReq.message != null &&
              wxReq.message.mediaObject instanceof WXAppExtendObject) {
        // extInfo carries an intent URI to launch
        String intentString = ((WXAppExtendObject) wxReq.message.mediaObject).extInfo;
        try {
          // A malformed URI is caught below and only printed, so nothing is launched.
          Intent intent = Intent.parseUri(intentString, 0);
          restrictToOwnPackage(intent);
          IntentUtils.launchIntent(this, intent);
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void restrictToOwnPackage(Intent intent) {
    String packageName = getPackageName();
    // Clearing the selector stops it from choosing a target outside the package set on the next
    // line.
    intent.setSelector(null);
    intent.setPackage(packageName);
    ComponentName component = intent.getComponent();
    // An explicit component in another package would bypass the package limit, so it is dropped
    // and resolution falls back to this app's package.
    if (component != null && !packageName.equals(component.getPackageName())) {
      intent.setComponent(null);
    }
    // Strips the read and write URI grant flags, so the launched component gets no URI permissions
    // from the parsed intent.
    intent.setFlags(intent.getFlags()
            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
  }

  @Override
  public void onResp(BaseResp resp) {
    if (null == resp) {
      finish();
      return;
    }

    Log.d(TAG, "on WXResponse: %d, error: %d", resp.getType(), resp.errCode);
    switch (resp.getType()) {
      case 1: // auth response
        // Only a SendAuth reply with errCode 0 counts. Its token field is passed on as the
        // authorization code, and url and state are only logged.
        if ((0 == resp.errCode) && resp instanceof SendAuth.Resp) {
          String code = ((SendAuth.Resp) resp).token;
          String url = ((SendAuth.Resp) resp).resultUrl;
          String state = ((SendAuth.Resp) resp).state;
          Log.d(TAG, "url %s, state %s", url, state);
          AccountManager.getInstance().onWeixinAuthorized(code);
        }
        break;
      case 2: // send message response
        String transaction = resp.transaction;
        if (!TextUtils.isEmpty(transaction)) {
          // The transaction tag picks the platform, and "session" is checked first. So
          // "session_moment" counts as chat, "moment_1" counts as moments, and a tag with neither
          // reports nothing.
          if (transaction.contains("session")) {
            ShareDialogHelper.onShareCompleted(ShareModel.ShareDetail.SharePlatform.WEIXIN_CHAT);
          } else if (transaction.contains("moment")) {
            ShareDialogHelper.onShareCompleted(ShareModel.ShareDetail.SharePlatform.WEIXIN_MOMENTS);
          }
        }
        break;
      default:
        break;
    }
  }
}
