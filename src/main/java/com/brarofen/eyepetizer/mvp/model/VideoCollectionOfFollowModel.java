/*
 * Reuses every field of the cover collection and changes only the template it reports.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A horizontal collection of follow cards.
 */
public class VideoCollectionOfFollowModel extends VideoCollectionWithCoverModel {
  private static final long serialVersionUID = 923096522835360186L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_OF_FOLLOW;
  }
}
