package com.brarofen.eyepetizer.util;

import android.content.Context;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;

/**
 * Opens what a card leads to.
 */
public final class NavigationHelper {

  private NavigationHelper() {
  }

  /** The detail of the card's content item at the index (a follow card holds one). */
  public static boolean openDetail(Context context, DataListHelper helper, FollowCardModel card, int index) {
    // Gives back whatever ActivityStateChecker.open returns, unchanged.
    return ActivityStateChecker.open(context, helper, card, index);
  }
}
