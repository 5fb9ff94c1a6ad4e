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
import com.brarofen.eyepetizer.ui.view.AvaterView;
import com.brarofen.eyepetizer.ui.view.EditButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

/**
 * Wires the views and click handlers onto a PgcDetailTabFragment and clears them again in unbind.
 */
public class PgcDetailTabFragment_ViewBinding<T extends PgcDetailTabFragment>
  implements Unbinder
{
  private T target;
  private View view2131689653;
  private View view2131689662;
  private View view2131689663;
  private View view2131689682;
  private View view2131689688;
  private View view2131689690;
  
  /**
   * Each c.b or c.a call looks a view up by id, and the text names the field or method for the
   * lookup's error message. Views with a click method are kept in the view fields so unbind can
   * detach their listeners.
   */
  public PgcDetailTabFragment_ViewBinding(final T target, View source)
  {
    this.target = target;
    target.avatarView = Utils.findRequiredViewAsType(source, 2131689680, "field 'avatarView'", AvaterView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, 2131689681, "field 'nameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, 2131689694, "field 'titleTextView'", TextView.class);
    target.detailTxt = Utils.findRequiredViewAsType(source, 2131689684, "field 'detailTxt'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, 2131689693, "field 'titleContainer'", RelativeLayout.class);
    target.actionExpand = Utils.findRequiredViewAsType(source, 2131689685, "field 'actionExpand'", ImageView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, 2131689655, "field 'actionFollow'", FollowButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131689657, "field 'viewPager'", CustomViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, 2131689651, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, 2131689656, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.networkErrorViewStub = Utils.findOptionalViewAsType(source, 2131689664, "field 'networkErrorViewStub'", ViewStub.class);
    target.headerContainer = Utils.findRequiredView(source, 2131689678, "field 'headerContainer'");
    target.progress = Utils.findRequiredViewAsType(source, 2131689695, "field 'progress'", EyeLoadingView.class);
    target.videoCntTxt = Utils.findRequiredViewAsType(source, 2131689687, "field 'videoCntTxt'", TextView.class);
    target.userInfoTips = Utils.findRequiredViewAsType(source, 2131689683, "field 'userInfoTips'", TextView.class);
    // This view both fills a field and carries a click handler, so it is looked up once and then
    // cast to the field type with c.c.
    View view = Utils.findRequiredView(source, 2131689682, "field 'infoEdit' and method 'gotoInfoEditPage'");
    target.infoEdit = Utils.castView(view, 2131689682, "field 'infoEdit'", EditButton.class);
    this.view2131689682 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.gotoInfoEditPage();
      }
    });
    target.coverImg = Utils.findRequiredViewAsType(source, 2131689679, "field 'coverImg'", EyepetizerSimpleDraweeView.class);
    target.videoCountView = Utils.findRequiredView(source, 2131689686, "field 'videoCountView'");
    view = Utils.findRequiredView(source, 2131689653, "field 'leftIcon' and method 'back'");
    target.leftIcon = Utils.castView(view, 2131689653, "field 'leftIcon'", ImageView.class);
    this.view2131689653 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, 2131689662, "field 'shareIcon' and method 'share'");
    target.shareIcon = Utils.castView(view, 2131689662, "field 'shareIcon'", ImageView.class);
    this.view2131689662 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, 2131689663, "field 'moreIcon' and method 'clickMoreBtn'");
    target.moreIcon = Utils.castView(view, 2131689663, "field 'moreIcon'", ImageView.class);
    this.view2131689663 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.clickMoreBtn();
      }
    });
    target.authorLine = Utils.findRequiredView(source, 2131689692, "field 'authorLine'");
    target.followCountTxt = Utils.findRequiredViewAsType(source, 2131689689, "field 'followCountTxt'", CustomFontTextView.class);
    target.fansCountTxt = Utils.findRequiredViewAsType(source, 2131689691, "field 'fansCountTxt'", CustomFontTextView.class);
    // The fans and follow areas have a click method but no field; they are kept only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, 2131689690, "method 'onFansClicked'");
    this.view2131689690 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onFansClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131689688, "method 'onFollowClicked'");
    this.view2131689688 = view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onFollowClicked();
      }
    });
  }
  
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
    this.view2131689682.setOnClickListener(null);
    this.view2131689682 = null;
    this.view2131689653.setOnClickListener(null);
    this.view2131689653 = null;
    this.view2131689662.setOnClickListener(null);
    this.view2131689662 = null;
    this.view2131689663.setOnClickListener(null);
    this.view2131689663 = null;
    this.view2131689690.setOnClickListener(null);
    this.view2131689690 = null;
    this.view2131689688.setOnClickListener(null);
    this.view2131689688 = null;
    this.target = null;
  }
}
