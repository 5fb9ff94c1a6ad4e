/*
 * Opens the contribution guide in the WebViewActivity it extends. start puts a localized title and
 * the fixed guide URL into title and url extras, then slides the caller out to the left. Closing
 * slides back the other way, and the page logs under the fixed CONTRIBUTE name.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

/**
 * Shows the contribution guide page.
 */
public class ContributeActivity extends WebViewActivity {

  private static String guideUrl = "http://www.video-app.example/guide/guide.html";

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, ContributeActivity.class);
    Bundle data = new Bundle();
    data.putString("title", EyepetizerApplication.getResourceString(R.string.contribute_title));
    data.putString("url", guideUrl);
    intent.putExtras(data);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }
  @Override
  public final String getPageName() {
    return EyepetizerLogger.PageName.CONTRIBUTE;
  }

  @Override
  public void finish() {

    super.finish();
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

}
