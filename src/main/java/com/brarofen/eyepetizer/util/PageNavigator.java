/*
 * Builds the extras that PictureDetailActivity reads and starts it through
 * ActivityStateChecker.start. openPicture returns that call's result.
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.PictureDetailActivity;

/**
 * Opens pages that show one thing whole.
 */
public final class PageNavigator {

  private PageNavigator() {
  }

  /** The picture a user posted: with its card, when it came in one. */
  public static boolean openPicture(Context context, VideoModel picture) {
    Bundle extras = new Bundle();
    // Starts as false and is overwritten with true below only when the picture sits in a
    // PictureFollowCardModel.
    extras.putBoolean("argu_ugc_picture_source", false);
    extras.putSerializable("argu_ugc_follow_card_detail", picture);
    extras.putInt("argu_ugc_follow_card_pos", picture.getPosition());
    // A picture in a picture follow card also sends that card, so the detail page gets both the
    // picture and the card holding it.
    if (picture.getParentModel() instanceof PictureFollowCardModel) {
      extras.putBoolean("argu_ugc_picture_source", true);
      extras.putSerializable("argu_picture_follow_card_detail", picture.getParentModel());
    }
    return ActivityStateChecker.start(context, new Intent(context, PictureDetailActivity.class).putExtras(extras));
  }
}
