/*
 * Reuses every field of the cover collection and changes only the template it reports.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A horizontal collection under a title line.
 */
public class VideoCollectionWithTitleModel extends VideoCollectionWithCoverModel {
  private static final long serialVersionUID = 6547425494669038937L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_WITH_TITLE;
  }
}
