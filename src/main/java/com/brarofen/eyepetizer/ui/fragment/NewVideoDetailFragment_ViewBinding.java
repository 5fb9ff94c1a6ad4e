/*
 * Binds the views of a video detail fragment's layout to that fragment's fields and releases them
 * again. The constructor looks up each view by its resource id inside the given root view and
 * stores it on the fragment, cast to the field's type. unbind sets the same fields back to null
 * and drops its own reference to the fragment. The constructor must run on an inflated layout
 * before the fragment reads any of these fields, and unbind may be called only once after it.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.UserGuide.ArrowGuideView;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;
import com.brarofen.eyepetizer.ui.view.OverPageLoadingView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.ui.view.pagerslidingtab.PagerSlidingLineTab;

public class NewVideoDetailFragment_ViewBinding<T extends NewVideoDetailFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private T target;

  /**
   * Every lookup is required: if an id is absent from source, or the view there is not of the
   * requested class, the library lookup throws and names the field using the description string. A
   * layout change that drops or retypes one of these views therefore fails here instead of leaving
   * a null field.
   */
  public NewVideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", RelativeLayout.class);
    // Field name and resource id differ for this view (detailViewPager) and for bottomContainer
    // (detailBottomContainer), so it is the id, not the field name, that must match the layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.detailViewPager, "field 'viewPager'", ViewPager.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.detailBottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.pagerSlidingLineTab = Utils.findRequiredViewAsType(source, R.id.pagerSlidingLineTab, "field 'pagerSlidingLineTab'", PagerSlidingLineTab.class);
    target.videoDetailTitleTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailTitleTextView, "field 'videoDetailTitleTextView'", CustomFontTypeWriterTextView.class);
    target.videoDetailMetaTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailMetaTextView, "field 'videoDetailMetaTextView'", CustomFontTypeWriterTextView.class);
    target.videoDetailDescTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailDescTextView, "field 'videoDetailDescTextView'", CustomFontTypeWriterTextView.class);
    target.playIconImageView = Utils.findRequiredViewAsType(source, R.id.playIconImageView, "field 'playIconImageView'", ImageView.class);
    target.promotionView = Utils.findRequiredViewAsType(source, R.id.promotionView, "field 'promotionView'", TextView.class);
    target.actionFavorites = Utils.findRequiredViewAsType(source, R.id.actionFavorites, "field 'actionFavorites'", TextView.class);
    target.actionShare = Utils.findRequiredViewAsType(source, R.id.actionShare, "field 'actionShare'", TextView.class);
    target.actionOffline = Utils.findRequiredViewAsType(source, R.id.actionOffline, "field 'actionOffline'", DownloadButton.class);
    target.actionReply = Utils.findRequiredViewAsType(source, R.id.actionReply, "field 'actionReply'", TextView.class);
    target.coverForAnim = Utils.findRequiredViewAsType(source, R.id.coverForAnim, "field 'coverForAnim'", ImageView.class);
    target.overPageLayout = Utils.findRequiredViewAsType(source, R.id.overPageLayout, "field 'overPageLayout'", OverPageLinearLayout.class);
    target.leftLoadingView = Utils.findRequiredViewAsType(source, R.id.leftLoadingView, "field 'leftLoadingView'", OverPageLoadingView.class);
    target.rightLoadingView = Utils.findRequiredViewAsType(source, R.id.rightLoadingView, "field 'rightLoadingView'", OverPageLoadingView.class);
    target.arrowGuideView = Utils.findRequiredViewAsType(source, R.id.arrowGuideView, "field 'arrowGuideView'", ArrowGuideView.class);
    target.openDetailMore = Utils.findRequiredViewAsType(source, R.id.openDetailMore, "field 'openDetailMore'", ImageView.class);
    target.dismissIcon = Utils.findRequiredViewAsType(source, R.id.dismissIcon, "field 'dismissIcon'", ImageView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, R.id.actionFollow, "field 'actionFollow'", FollowButton.class);
    // This is the only view looked up without a type check, so pgcItem receives a plain View and
    // any view class under that id is accepted.
    target.pgcItem = Utils.findRequiredView(source, R.id.pgcItem, "field 'pgcItem'");
    target.pgcCover = Utils.findRequiredViewAsType(source, R.id.pgcCover, "field 'pgcCover'", SimpleDraweeView.class);
    target.pgcTitle = Utils.findRequiredViewAsType(source, R.id.pgcTitle, "field 'pgcTitle'", TextView.class);
    target.pgcDescription = Utils.findRequiredViewAsType(source, R.id.pgcDescription, "field 'pgcDescription'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Clearing the fields means the fragment no longer holds the inflated views; any fragment code
    // that touches these fields afterwards sees null.
    NewVideoDetailFragment target = this.target;
    // A second call finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.viewPager = null;
    target.bottomContainer = null;
    target.pagerSlidingLineTab = null;
    target.videoDetailTitleTextView = null;
    target.videoDetailMetaTextView = null;
    target.videoDetailDescTextView = null;
    target.playIconImageView = null;
    target.promotionView = null;
    target.actionFavorites = null;
    target.actionShare = null;
    target.actionOffline = null;
    target.actionReply = null;
    target.coverForAnim = null;
    target.overPageLayout = null;
    target.leftLoadingView = null;
    target.rightLoadingView = null;
    target.arrowGuideView = null;
    target.openDetailMore = null;
    target.dismissIcon = null;
    target.actionFollow = null;
    target.pgcItem = null;
    target.pgcCover = null;
    target.pgcTitle = null;
    target.pgcDescription = null;

    this.target = null;
  }
}
