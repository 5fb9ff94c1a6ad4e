package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

/**
 * A picture that a user posted ("ugc_picture"): a video card's fields, with the picture at url.
 */
public class UgcPictureModel extends VideoModel {
  /**
   * getModelType is inherited, so a picture item still reports VIDEO_CARD.
   */
  private static final long serialVersionUID = 2480637514129880152L;

  /** The picture itself, or the cover when there is none. */
  @Override
  public String getCoverImageUrl() {
    return TextUtils.isEmpty(getUrl()) ? super.getCoverImageUrl() : getUrl();
  }
}
