/*
 * Share panel for a tag's video list. setShareObject stores the Long tag id and requests share
 * data as a TAG source, the same source type CategoryShareView uses; the platform actions come
 * from CommonShareView.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

public class TagVideoListShareView extends CommonShareView {

  private long tagId;

  public TagVideoListShareView(Context context) {
    super(context);
  }

  public TagVideoListShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagVideoListShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected String getShareId() {
    return String.valueOf(tagId);
  }

  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.TAG;
  }

  /**
   * A non-Long object throws ClassCastException, and null throws NullPointerException when it is
   * unboxed into the long field.
   */
  @Override
  public void setShareObject(Object object) {
    tagId = (Long) object;
    refreshShareState();
  }
}
