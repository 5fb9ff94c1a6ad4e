/*
 * A single shared instance writes page views and clicks as info lines to the app's log under one
 * tag. logPageView writes the same line as logPage.
 */
package com.brarofen.eyepetizer.log;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Writes page views and clicks to the log.
 */
public final class PageLogger {

  private static final String TAG = "PageLogger";
  private static final PageLogger INSTANCE = new PageLogger();

  public static PageLogger getInstance() {
    return INSTANCE;
  }

  public void logPage(String pageName) {
    Log.i(TAG, "page %s", pageName);
  }

  public void logPageView(String pageName) {
    logPage(pageName);
  }

  public void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
      String label, String url, Model model, int position) {
    // Only the model's log title is written; a null model is written as null.
    Log.i(TAG, "click %s %s label=%s url=%s model=%s position=%d", element, action, label, url,
        model == null ? null : model.getLogTitle(), position);
  }
}
