package com.brarofen.eyepetizer.ui.fragment;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.PageLogger;

/**
 * Base of the app's dialog fragments: the page, named by its URL, is logged when it is resumed.
 */
public class BaseLoggerDialogFragment extends DialogFragment {

  /**
   * Stays 0 until setDialogTheme. Set it before initDialog, which reads it.
   */
  private int dialogTheme;

  /** The page as a URL; null for a dialog that is not logged. */
  public String getPageUrl() {
    return null;
  }

  protected String getLogTag() {
    return getClass().getSimpleName();
  }

  /** The theme of the dialog, given before it is made. */
  protected void setDialogTheme(int theme) {
    dialogTheme = theme;
  }

  /** Makes the dialog in its theme, closed by Back or a tap outside. */
  protected void initDialog() {
    // Style 0 is STYLE_NORMAL. setStyle must run before the dialog is created.
    setStyle(0, dialogTheme);
  }

  @Override public void onResume() {
    super.onResume();
    String pageUrl = getPageUrl();
    // A null or empty URL logs nothing.
    if (!TextUtils.isEmpty(pageUrl)) {
      PageLogger.getInstance().logPage(pageUrl);
    }
  }
}
