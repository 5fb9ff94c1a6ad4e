package com.brarofen.eyepetizer.share;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The WeChat API under the app's WeChat id.
 */
public class WeixinApiFactory {

  static final String APP_ID = "wx7c8d2e31a5b04f96";

  public IWXAPI getApi() {
    // A new API object is made on each call, bound to the application rather than an activity.
    return WXAPIFactory.createWXAPI(EyepetizerApplication.getInstance(), APP_ID);
  }
}
