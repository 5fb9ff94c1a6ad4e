/*
 * Reuses everything of VideoCollectionWithCoverModel and changes only the template type, so the
 * same data gets the banner collection's layout and presenter.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A horizontal collection of banners.
 */
public class BannerCollectionModel extends VideoCollectionWithCoverModel {
  private static final long serialVersionUID = 1765472817968160913L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.BANNER_COLLECTION;
  }
}
