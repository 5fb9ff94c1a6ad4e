package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.util.AppUtils;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.model.PGCDetailModel;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.mvp.model.ShieldModel;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.EmptyHeaderListFragment;
import com.brarofen.eyepetizer.ui.UserGuide.CategoryGuideFragment;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.PgcShareActivity;
import com.brarofen.eyepetizer.ui.activity.ProfileDetailActivity;
import com.brarofen.eyepetizer.ui.activity.UserFollowActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.AvaterView;
import com.brarofen.eyepetizer.ui.view.EditButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail screen for one user's page: a collapsing header with profile info over a tab pager, with
 * share, more, follow and shield actions.
 */
public class PgcDetailTabFragment
  extends TabFragmentWithHeader
{
  static final String TAG = PgcDetailTabFragment.class.getSimpleName();
  private static int LOGIN_REQUEST_CODE = 100;
  @BindView(2131689685)
  ImageView actionExpand;
  @BindView(2131689655)
  FollowButton actionFollow;
  @BindView(2131689651)
  AppBarLayout appBarLayout;
  @BindView(2131689692)
  View authorLine;
  @BindView(2131689680)
  AvaterView avatarView;
  long userId;
  boolean isAuthor;
  @BindView(2131689679)
  EyepetizerSimpleDraweeView coverImg;
  PGCInfoModel pgcInfo;
  @BindView(2131689684)
  TextView detailTxt;
  boolean isFirstLoad = true;
  @BindView(2131689691)
  CustomFontTextView fansCountTxt;
  @BindView(2131689689)
  CustomFontTextView followCountTxt;
  @BindView(2131689678)
  View headerContainer;
  @BindView(2131689682)
  EditButton infoEdit;
  TabInfo tabInfo;
  TabInfo.Tab tab;
  @BindView(2131689653)
  ImageView leftIcon;
  @BindView(2131689663)
  ImageView moreIcon;
  @BindView(2131689681)
  TextView nameTextView;
  @BindView(2131689664)
  ViewStub networkErrorViewStub;
  @BindView(2131689695)
  EyeLoadingView progress;
  @BindView(2131689662)
  ImageView shareIcon;
  @BindView(2131689656)
  SlidingTabLayout slidingTabLayout;
  @BindView(2131689693)
  RelativeLayout titleContainer;
  @BindView(2131689694)
  TextView titleTextView;
  @BindView(2131689683)
  TextView userInfoTips;
  private String userType;
  @BindView(2131689657)
  CustomViewPager viewPager;
  @BindView(2131689687)
  TextView videoCntTxt;
  @BindView(2131689686)
  View videoCountView;
  
  /**
   * The id and user type go into the arguments under the keys that readArguments reads back.
   */
  public static PgcDetailTabFragment newInstance(long id, String userType)
  {
    Bundle bundle = new Bundle();
    PgcDetailTabFragment fragment = new PgcDetailTabFragment();
    bundle.putLong("argu_id", id);
    bundle.putString("argu_user_type", userType);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  private void loadInfoAndTabs()
  {
    Log.i(TAG, "queryInfoAndTab id: %s , userType: %s , isAuthor: %s ", new Object[] { Long.valueOf(this.userId), this.userType, Boolean.valueOf(this.isAuthor) });
    // The request runs on the io scheduler and results arrive on the main thread; bindToLifecycle
    // ties the subscription to this fragment, so a response that comes after it is gone does not
    // reach PgcInfoSubscriber.
    ApiManager.getPgcApi().queryInfoAndTab(this.userId, this.userType).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).subscribe(new PgcInfoSubscriber(this));
  }
  
  @Override
  protected final void updateHeaderIcons(float fraction, int offset)
  {
    ImageView leftIcon = this.leftIcon;
    int leftRes;
    if (fraction < 0.5F) {
      leftRes = 2130837659;
    } else {
      leftRes = 2130837658;
    }
    leftIcon.setImageResource(leftRes);
    ImageView shareIcon = this.shareIcon;
    int shareRes;
    if (fraction < 0.5F) {
      shareRes = 2130837701;
    } else {
      shareRes = 2130837702;
    }
    shareIcon.setImageResource(shareRes);
    ImageView moreIcon = this.moreIcon;
    int moreRes;
    if (fraction < 0.5F) {
      moreRes = 2130837742;
    } else {
      moreRes = 2130837741;
    }
    moreIcon.setImageResource(moreRes);
    this.titleContainer.setAlpha(fraction);
  }
  
  @Override
  protected final void readArguments(Bundle bundle)
  {
    super.readArguments(bundle);
    this.userId = bundle.getLong("argu_id");
    this.userType = bundle.getString("argu_user_type");
  }
  
  /**
   * Without a login, the three values go into the fragment arguments and the call returns;
   * onLoginResult reads them back and calls this method again. With a login, isShielded picks the
   * call: true cancels the shield, false adds it.
   */
  final void toggleShield(boolean isShielded, String itemType, int itemId)
  {
    if (!AccountManager.getInstance().isLoggedIn())
    {
      // Keep the request so it can be repeated once the login returns
      getArguments().putBoolean("isShielded", isShielded);
      getArguments().putString("itemType", itemType);
      getArguments().putInt("itemId", itemId);
      LoginNavigator.startLoginForResult(getActivity(), LOGIN_REQUEST_CODE);
      return;
    }
    if (isShielded)
    {
      ApiManager.getShieldApi().cancelShield(itemType, itemId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CancelShieldSubscriber(this));
      return;
    }
    ApiManager.getShieldApi().addShield(itemType, itemId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new AddShieldSubscriber(this));
  }
  
  @Override
  public final CustomViewPager getViewPager()
  {
    return this.viewPager;
  }
  
  @OnClick({2131689653})
  void back()
  {
    getActivity().onBackPressed();
  }
  
  public final TabInfo.Tab getTabAt(int position)
  {
    if ((this.tabInfo == null) || (this.tabInfo.getTabList() == null) || (position < 0) || (position >= this.tabInfo.getTabList().size())) {
      return null;
    }
    return (TabInfo.Tab)this.tabInfo.getTabList().get(position);
  }
  
  @Override
  final SlidingTabLayout getSlidingTabLayout()
  {
    return this.slidingTabLayout;
  }
  
  @OnClick({2131689663})
  void clickMoreBtn()
  {
    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");
    if ((this.pgcInfo == null) || (this.pgcInfo.getShield() == null)) {
      return;
    }
    ArrayListDialog dialog = new ArrayListDialog(getActivity());
    ArrayList items = new ArrayList();
    int textRes;
    // The single menu entry follows the current shield state, and the same text goes to
    // ShieldDialogListener together with the dialog.
    if (this.pgcInfo.getShield().isShielded()) {
      textRes = 2131165337;
    } else {
      textRes = 2131165679;
    }
    String text = getString(textRes);
    items.add(text);
    dialog.setItems(items, new ShieldDialogListener(this, text, dialog)).setTitle(getString(2131165335)).setCancelText(getString(2131165532)).show();
  }
  
  @Override
  final ViewStub getNetworkErrorViewStub()
  {
    return this.networkErrorViewStub;
  }
  
  /**
   * Only LOGIN_REQUEST_CODE replays the stored request; if the arguments hold none, the defaults
   * false, "" and 0 are sent, which means an add-shield call.
   */
  public final void onLoginResult(int requestCode)
  {
    if (requestCode == LOGIN_REQUEST_CODE)
    {
      // Repeat the shield request that was stored before the login
      toggleShield(getArguments().getBoolean("isShielded", false), getArguments().getString("itemType", ""), getArguments().getInt("itemId", 0));
    }
  }
  
  @Override
  final AppBarLayout getAppBarLayout()
  {
    return this.appBarLayout;
  }
  
  @OnClick({2131689682})
  void gotoInfoEditPage()
  {
    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_INFO, "修改个人信息", "");
    // Author accounts go to a page opened from two string resources; everyone else gets
    // ProfileDetailActivity with the loaded pgcInfo.
    if (this.isAuthor)
    {
      ActivityUtils.openPage(getActivity(), "", getString(2131165728), getString(2131165483));
      return;
    }
    Intent intent = new Intent(getActivity(), ProfileDetailActivity.class);
    intent.putExtra("isAuthor", this.isAuthor);
    intent.putExtra("accountInfo", this.pgcInfo);
    startActivity(intent);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903075, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
  
  @OnClick({2131689690})
  public void onFansClicked()
  {
    if (this.pgcInfo == null) {
      return;
    }
    CommonActivity.startWithUrl(getActivity(), this.pgcInfo.getFollowCountActionUrl());
  }
  
  @OnClick({2131689688})
  public void onFollowClicked()
  {
    if (this.pgcInfo == null) {
      return;
    }
    UserFollowActivity.start(getActivity(), this.pgcInfo.getMyFollowCountActionUrl());
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.viewPager != null)
    {
      int currentItem = this.viewPager.getCurrentItem();
      if (this.pagerAdapter != null)
      {
        Fragment fragment = this.pagerAdapter.getFragment(currentItem);
        if ((fragment instanceof EmptyHeaderListFragment)) {
          ((EmptyHeaderListFragment)fragment).onTabResumed();
        }
      }
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    getChildFragmentManager();
    CategoryGuideFragment.checkGuide();
    this.progress.startAnim();
    if (this.viewPager != null) {
      this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }
    loadInfoAndTabs();
    EventBus.getInstance().register(this, new LoginEventCallback(this));
  }
  
  @Override
  public final void refresh()
  {
    loadInfoAndTabs();
  }
  
  @OnClick({2131689662})
  void share()
  {
    PgcShareActivity.start(getActivity(), this.userId);
    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
  }
  
  @Override
  protected final String getFragmentTag()
  {
    return TAG;
  }

  /** Fills the header with the info, and makes the tabs; a failure shows the error tip. */
  static final class PgcInfoSubscriber extends Subscriber<PGCDetailModel> {
    private final PgcDetailTabFragment f;

    PgcInfoSubscriber(PgcDetailTabFragment f) {
      this.f = f;
    }

    @Override
    public void onNext(PGCDetailModel detail) {
      PGCInfoModel info = detail.getPgcInfo() != null ? detail.getPgcInfo() : detail.getUserInfo();
      f.progress.stopAnim();
      if (info == null) {
        f.showNetworkError();
        return;
      }
      f.hideNetworkError();
      f.pgcInfo = info;
      f.tabInfo = detail.getTabInfo();
      f.isAuthor = info.isSelf() && detail.getPgcInfo() != null;
      ImageLoader.load(f.coverImg, info.getCover());
      ImageLoader.load(f.avatarView, info.getIcon());
      f.nameTextView.setText(info.getName());
      f.titleTextView.setText(info.getName());
      f.detailTxt.setText(info.getDescription());
      f.userInfoTips.setText(info.getBrief());
      f.userInfoTips.setVisibility(info.getBrief() == null || info.getBrief().isEmpty() ? View.GONE : View.VISIBLE);
      f.actionExpand.setOnClickListener(v -> {
        boolean expanded = f.detailTxt.getMaxLines() == Integer.MAX_VALUE;
        f.detailTxt.setMaxLines(expanded ? 2 : Integer.MAX_VALUE);
        v.setRotation(expanded ? 0 : 180);
      });
      f.authorLine.setVisibility(detail.getPgcInfo() != null ? View.VISIBLE : View.GONE);
      f.videoCntTxt.setText(String.valueOf(info.getVideoCount()));
      f.followCountTxt.setText(String.valueOf(info.getMyFollowCount()));
      f.fansCountTxt.setText(String.valueOf(info.getFollowCount()));
      f.infoEdit.setVisibility(info.isSelf() ? View.VISIBLE : View.GONE);
      f.actionFollow.setFollow(info.isSelf() ? null : info.getFollow());
      f.moreIcon.setVisibility(info.getShield() == null || info.isSelf() ? View.GONE : View.VISIBLE);
      f.initTabs(f.tabInfo);
    }

    @Override
    public void onError(Throwable e) {
      Log.e(TAG, "queryInfoAndTab onError " + e);
      f.progress.stopAnim();
      f.showNetworkError();
    }

    @Override
    public void onCompleted() {
    }
  }

  static final class AddShieldSubscriber extends ApiResultSubscriber<Void> {
    private final PgcDetailTabFragment f;

    AddShieldSubscriber(PgcDetailTabFragment f) {
      this.f = f;
    }

    @Override
    public void onSuccess(String result) {
      f.pgcInfo.getShield().setShielded(true);
      ToastUtil.showToast(R.string.block_author_successful);
    }

    @Override
    public void onError(int errCode, String errMsg) {
      ToastUtil.showText(errMsg);
    }
  }

  static final class CancelShieldSubscriber extends ApiResultSubscriber<Void> {
    private final PgcDetailTabFragment f;

    CancelShieldSubscriber(PgcDetailTabFragment f) {
      this.f = f;
    }

    @Override
    public void onSuccess(String result) {
      f.pgcInfo.getShield().setShielded(false);
      ToastUtil.showToast(R.string.unblock_success);
    }

    @Override
    public void onError(int errCode, String errMsg) {
      ToastUtil.showText(errMsg);
    }
  }

  /** The menu's one row blocks or unblocks, as the page stands. */
  static final class ShieldDialogListener implements AdapterView.OnItemClickListener {
    private final PgcDetailTabFragment f;
    private final String text;
    private final ArrayListDialog dialog;

    ShieldDialogListener(PgcDetailTabFragment f, String text, ArrayListDialog dialog) {
      this.f = f;
      this.text = text;
      this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.BLOCK, text, "");
      ShieldModel shield = f.pgcInfo.getShield();
      f.toggleShield(shield.isShielded(), shield.getItemType(), shield.getItemId());
    }
  }

  static final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PgcDetailTabFragment f;

    TabPageChangeListener(PgcDetailTabFragment f) {
      this.f = f;
    }

    @Override
    public void onPageSelected(int position) {
      f.tab = f.getTabAt(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

  /** Signed in or out, the page loads again: follows, blocks and one's own page are the user's. */
  static final class LoginEventCallback implements EventBus.EventSubscriber {
    private final PgcDetailTabFragment f;

    LoginEventCallback(PgcDetailTabFragment f) {
      this.f = f;
    }

    @Override
    public void call(Event event) {
      if (event.getType() == AccountManager.EVENT_LOGIN_STATE_CHANGED && f.getView() != null) {
        f.refresh();
      }
    }
  }
}
