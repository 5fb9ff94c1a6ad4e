/*
 * Share panel for a Pgc item. setShareObject stores its Long id and requests share data as a PGC
 * source; everything else comes from CommonShareView.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

public class PgcShareView extends CommonShareView {

  private long pgcId;

  public PgcShareView(Context context) {
    super(context);
  }

  public PgcShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PgcShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Before setShareObject runs, pgcId is 0, so the id sent would be "0".
   */
  @Override
  protected String getShareId() {
    return String.valueOf(pgcId);
  }

  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.PGC;
  }

  @Override
  public void setShareObject(Object object) {
    pgcId = (Long) object;
    refreshShareState();
  }
}
