/*
 * Connects PgcDetailTabFragment's annotated fields and click methods to its inflated view tree.
 * The constructor looks each id up in source, stores the view in the fragment's field and attaches
 * click listeners that call the fragment's methods. unbind undoes this: it clears every field,
 * detaches the listeners and drops the target, so a second call throws. Required lookups fail when
 * a view is missing; networkErrorViewStub is looked up as optional and may be null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AvaterView;
import com.brarofen.eyepetizer.ui.view.EditButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class PgcDetailTabFragment_ViewBinding<T extends PgcDetailTabFragment>
  implements Unbinder
{
  /**
   * The bound fragment; null after unbind, which is how unbind detects a second call.
   */
  private T target;
  /**
   * These six views keep a reference to each view that has a click listener, so that unbind can
   * remove it. The fans and follow count views have no field in the fragment, so this is their
   * only reference.
   */
  private View leftIconView;
  private View shareIconView;
  private View moreIconView;
  private View infoEditView;
  private View followCountView;
  private View fansCountView;
  
  /**
   * Each Utils.find call looks a view up by id, and the text names the field or method for the
   * lookup's error message. Views with a click method are kept in the view fields so unbind can
   * detach their listeners.
   */
  public PgcDetailTabFragment_ViewBinding(final T target, View source)
  {
    this.target = target;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvaterView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.detailTxt = Utils.findRequiredViewAsType(source, R.id.detailTxt, "field 'detailTxt'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.titleContainer, "field 'titleContainer'", RelativeLayout.class);
    target.actionExpand = Utils.findRequiredViewAsType(source, R.id.actionExpand, "field 'actionExpand'", ImageView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, R.id.actionFollow, "field 'actionFollow'", FollowButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // The only optional lookup: when the layout has no such view, the field is null, and
    // getNetworkErrorViewStub returns null as well.
    target.networkErrorViewStub = Utils.findOptionalViewAsType(source, R.id.networkErrorViewStub, "field 'networkErrorViewStub'", ViewStub.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", EyeLoadingView.class);
    target.videoCntTxt = Utils.findRequiredViewAsType(source, R.id.videoCntTxt, "field 'videoCntTxt'", TextView.class);
    target.userInfoTips = Utils.findRequiredViewAsType(source, R.id.userInfoTips, "field 'userInfoTips'", TextView.class);
    // This view both fills a field and carries a click handler, so it is looked up once and then
    // cast to the field type with Utils.castView.
    View view = Utils.findRequiredView(source, R.id.info_edit, "field 'infoEdit' and method 'gotoInfoEditPage'");
    target.infoEdit = Utils.castView(view, R.id.info_edit, "field 'infoEdit'", EditButton.class);
    this.infoEditView = view;
    // Each listener calls the matching fragment method through the captured target.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.gotoInfoEditPage();
      }
    });
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImg'", EyepetizerSimpleDraweeView.class);
    target.videoCountView = Utils.findRequiredView(source, R.id.videoCountView, "field 'videoCountView'");
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'back'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    this.leftIconView = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIcon, "field 'shareIcon' and method 'share'");
    target.shareIcon = Utils.castView(view, R.id.shareIcon, "field 'shareIcon'", ImageView.class);
    this.shareIconView = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreIcon, "field 'moreIcon' and method 'clickMoreBtn'");
    target.moreIcon = Utils.castView(view, R.id.moreIcon, "field 'moreIcon'", ImageView.class);
    this.moreIconView = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.clickMoreBtn();
      }
    });
    target.authorLine = Utils.findRequiredView(source, R.id.authorLine, "field 'authorLine'");
    target.followCountTxt = Utils.findRequiredViewAsType(source, R.id.followCountTxt, "field 'followCountTxt'", CustomFontTextView.class);
    target.fansCountTxt = Utils.findRequiredViewAsType(source, R.id.fansCountTxt, "field 'fansCountTxt'", CustomFontTextView.class);
    // This view only carries a click method and fills no field, so there is no cast.
    view = Utils.findRequiredView(source, R.id.fans_count_view, "method 'onFansClicked'");
    this.fansCountView = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onFansClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_count_view, "method 'onFollowClicked'");
    this.followCountView = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onFollowClicked();
      }
    });
  }
  
  /**
   * Clears each view field the constructor set, so the fragment holds no references to the
   * destroyed views.
   */
  @Override
  public final void unbind()
  {
    PgcDetailTabFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.avatarView = null;
    target.nameTextView = null;
    target.titleTextView = null;
    target.detailTxt = null;
    target.titleContainer = null;
    target.actionExpand = null;
    target.actionFollow = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.networkErrorViewStub = null;
    target.headerContainer = null;
    target.progress = null;
    target.videoCntTxt = null;
    target.userInfoTips = null;
    target.infoEdit = null;
    target.coverImg = null;
    target.videoCountView = null;
    target.leftIcon = null;
    target.shareIcon = null;
    target.moreIcon = null;
    target.authorLine = null;
    target.followCountTxt = null;
    target.fansCountTxt = null;
    // Listeners are removed before the views are dropped, so a click after unbinding no longer
    // reaches the fragment.
    this.infoEditView.setOnClickListener(null);
    this.infoEditView = null;
    this.leftIconView.setOnClickListener(null);
    this.leftIconView = null;
    this.shareIconView.setOnClickListener(null);
    this.shareIconView = null;
    this.moreIconView.setOnClickListener(null);
    this.moreIconView = null;
    this.fansCountView.setOnClickListener(null);
    this.fansCountView = null;
    this.followCountView.setOnClickListener(null);
    this.followCountView = null;
    // Cleared last; a second unbind then finds it null and throws.
    this.target = null;
  }
}
