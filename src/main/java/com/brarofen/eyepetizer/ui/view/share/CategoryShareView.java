/*
 * Share panel for a category. setShareObject stores the Long id and requests share data for it as
 * a TAG source, while the platform actions, layout and icons all come from CommonShareView.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

public class CategoryShareView extends CommonShareView {

  private long categoryId;

  public CategoryShareView(Context context) {
    super(context);
  }

  public CategoryShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CategoryShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected String getShareId() {
    return String.valueOf(categoryId);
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
    categoryId = (Long) object;
    refreshShareState();
  }
}
