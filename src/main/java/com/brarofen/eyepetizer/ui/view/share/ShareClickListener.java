package com.brarofen.eyepetizer.ui.view.share;

/**
 * A share sheet's listener that takes cancel and dismiss both as a close.
 */
public abstract class ShareClickListener implements ShareView.ShareViewListener {

  public abstract void onShareClicked(int shareTargetType, String itemId, String sourceType);

  public abstract void onClosedClicked();

  /**
   * Cancel and dismiss both end the sheet without a share, so both reach onClosedClicked.
   */
  @Override
  public void onShareCancelled() {
    onClosedClicked();
  }

  @Override
  public void onShareDismissed() {
    onClosedClicked();
  }
}
