/*
 * Receives the Weibo share result that arrives as an Intent and passes it to the Weibo share API,
 * which calls onResponse on this activity. onCreate handles the launching Intent and onNewIntent
 * handles later ones, using the shareApi that onCreate stored. After any response the activity
 * finishes.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.util.AppUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.share.ShareDialogHelper;

public class WBShareResponseActivity extends Activity implements IWeiboHandler.Response {

  private IWeiboShareAPI shareApi = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shareApi = AppUtils.weiboShareApi();
    shareApi.handleWeiboResponse(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored Intent makes any later getIntent call return this newer result rather
    // than the one that launched the activity.
    setIntent(intent);
    shareApi.handleWeiboResponse(intent, this);
  }

  @Override
  public void onResponse(BaseResponse baseResponse) {
    // A null response closes the screen without reporting anything.
    if (baseResponse == null) {
      finish();
      return;
    }
    switch (baseResponse.getType()) {
      case 1:
        // The share is reported only for response type 1 with errCode 0; every other case just
        // finishes.
        if (baseResponse.errCode == 0) {
          ShareDialogHelper.onShareSuccess(ShareModel.ShareDetail.SharePlatform.WEIBO);
        }
        break;
    }
    finish();
  }

}
