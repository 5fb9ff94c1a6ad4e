package com.brarofen.eyepetizer.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.log.PageNameProvider;

/**
 * Base of the app's screens: a screen that names its page is logged each time it comes to the
 * front.
 */
public class BaseActivity extends FragmentActivity implements PageNameProvider {

  /** The name under which the screen is logged; null for a screen that is not. */
  @Override public String getPageName() {
    return getPageUrl();
  }

  /** The page and its item, for a screen logged by its URL. */
  public String getPageUrl() {
    return null;
  }

  @Override protected void onResume() {
    super.onResume();
    String pageName = getPageName();
    if (!TextUtils.isEmpty(pageName)) {
      PageLogger.getInstance().logPage(pageName);
    }
  }
}
