package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

/**
 * The share sheet of a web page, or of an item that a page names: the page gives the item's id,
 * its types and where it was shared from.
 */
public class WebShareView extends CommonShareView {

  /**
   * Null until setShareObject gives the page's link.
   */
  private String identity;
  /**
   * Defaults for a plain web page, until the page names an item.
   */
  private ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.WEB_PAGE;
  private ShareModel.ShareDetail.SourceType sourceType = ShareModel.ShareDetail.SourceType.WEB_PAGE;
  private String from = "";

  public WebShareView(Context context) {
    super(context);
  }

  public WebShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WebShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setShareItemType(ShareModel.ShareDetail.ItemType itemType) {
    this.itemType = itemType;
  }

  public void setShareSourceType(ShareModel.ShareDetail.SourceType sourceType) {
    this.sourceType = sourceType;
  }

  public void setShareFrom(String from) {
    this.from = from;
  }

  @Override
  protected String getShareFrom() {
    return from;
  }

  /** A page's link goes encoded, as the page's own share calls send it. */
  @Override
  protected String getShareId() {
    // For example, "a b" is sent as "a%20b".
    return Uri.encode(identity);
  }

  @Override
  protected ShareModel.ShareDetail.ItemType getShareItemType() {
    return itemType;
  }

  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return sourceType;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_web;
  }

  @Override
  public void setShareObject(Object object) {
    // The object must be a String. It is stored before the refresh, so the refresh sees the new
    // id.
    identity = (String) object;
    refreshShareState();
  }
}
