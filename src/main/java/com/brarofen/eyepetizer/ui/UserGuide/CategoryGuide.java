package com.brarofen.eyepetizer.ui.UserGuide;

import com.brarofen.eyepetizer.util.PreferenceUtil;

/**
 * The guide to a page's tabs, due once: the first page of tabs that checks it is told so.
 */
public final class CategoryGuide {

  private static final String KEY_SHOWN = "pre_category_guide_shown";

  private CategoryGuide() {
  }

  /** Whether the guide is still due; from then on it is not. */
  public static boolean checkGuide() {
    boolean due = !PreferenceUtil.getBoolean(KEY_SHOWN, false);
    // Marked shown on the first check, whether or not the caller then shows the guide.
    PreferenceUtil.putBoolean(KEY_SHOWN, true);
    return due;
  }
}
