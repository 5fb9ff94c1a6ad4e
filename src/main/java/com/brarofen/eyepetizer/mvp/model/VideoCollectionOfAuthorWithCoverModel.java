package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A horizontal collection of one author's videos, under the author.
 */
public class VideoCollectionOfAuthorWithCoverModel extends VideoCollectionWithCoverModel {
  /**
   * The fields are those of a cover collection; only the template type differs.
   */
  private static final long serialVersionUID = 3620906423601484583L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER;
  }
}
