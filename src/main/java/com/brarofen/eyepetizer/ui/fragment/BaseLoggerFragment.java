package com.brarofen.eyepetizer.ui.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.PageLogger;

/**
 * Base of the app's fragments: a fragment that names its page is logged when it is resumed while
 * visible, and when it becomes visible while resumed (a page of a pager turning to it).
 */
public class BaseLoggerFragment extends Fragment {

  /**
   * True between onResume and onPause. It lets setUserVisibleHint log only a page that is resumed.
   */
  private boolean resumed;

  protected String getFragmentTag() {
    return getClass().getSimpleName();
  }

  /** The name under which the page is logged; null for a fragment that is not. */
  protected String getPageName() {
    return null;
  }

  public String getLogPageName() {
    return getPageName();
  }

  /** The page as a URL, logged when the fragment has no page name. */
  public String getPageUrl() {
    return null;
  }

  protected String getLogTag() {
    return getFragmentTag();
  }

  @Override public void onResume() {
    super.onResume();
    resumed = true;
    // A pager page resumed off screen waits until it is turned to.
    if (getUserVisibleHint()) {
      logPage();
    }
  }

  @Override public void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    // The hint is read before the super call, so only a hidden-to-shown change logs. Setting the
    // same hint twice logs once.
    boolean wasVisible = getUserVisibleHint();
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && !wasVisible && resumed) {
      logPage();
    }
  }

  protected void logPage() {
    String pageName = getLogPageName();
    // The page name wins, and the URL is the fallback. With neither, nothing is logged.
    if (TextUtils.isEmpty(pageName)) {
      pageName = getPageUrl();
    }
    if (!TextUtils.isEmpty(pageName)) {
      PageLogger.getInstance().logPage(pageName);
    }
  }
}
