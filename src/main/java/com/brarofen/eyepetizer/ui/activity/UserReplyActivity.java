package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.display.videolist.UserReplyListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ActionUrlLauncher;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Lists a user's replies in two tabs, by date and by like count.
 */
public class UserReplyActivity extends BaseLoggerTabActivity {
  private static String TAG = UserReplyActivity.class.getSimpleName();
  String[] tabTitles;
  long uid;
  @BindView
  SlidingTabLayout slidingTabLayout;
  @BindView
  ToolbarView toolBar;
  @BindView
  CustomViewPager viewPager;

  public static void launch(Context context, String uid) {
    String replyDetailActionUrl = "eyepetizer://userReplies/" + uid;
    Log.i(TAG, "launch actionUrl: " + replyDetailActionUrl);
    ActionUrlLauncher.launch(context, replyDetailActionUrl);

    // A non-activity context still launches, but no transition can be overridden.
    if (context instanceof Activity) {
      Activity activity = (Activity)context;
      activity.overridePendingTransition(2130968608, 2130968605);
    }
  }

  @Override
  protected final CustomViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(2130968604, 2130968609);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri data = getIntent().getData();
    setContentView(2130903086);
    ButterKnife.bind(this);
    // A non-numeric last segment throws here; a zero uid closes the screen.
    uid = Long.parseLong(data.getLastPathSegment());
    if (uid == 0) {
      finish();
    } else {
      tabTitles = getResources().getStringArray(2131558412);
      // Owner check needs a non-empty logged-in uid equal to the decimal form of the parsed uid.
      boolean isOwner = !TextUtils.isEmpty(AccountManager.getInstance().getUid())
          && AccountManager.getInstance().getUid().equals(String.valueOf(uid));
      toolBar.setCenterText(getResources().getText(isOwner? 2131165540 : 2131165291));
      toolBar.setLeftIconType(ToolbarView.LeftIconType.BACK);
      toolBar.setLeftOnClickListener(new PlayClickListener(this));
      ReplyPagerAdapter pagerAdapter = new ReplyPagerAdapter(getSupportFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      SlidingTabFooterStrip tabStrip = new SlidingTabFooterStrip(this);
      slidingTabLayout.setTabStrip(tabStrip);
      slidingTabLayout.setCustomTabView(2130903263, R.id.tab);
      slidingTabLayout.setDistributeEvenly(true);
      slidingTabLayout.setViewPager(viewPager);
    }
  }

  /**
   * Both fragments are built up front; position 0 is date order, 1 is like count.
   */
  final class ReplyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private UserReplyListFragment dateFragment;
    private UserReplyListFragment likeFragment;
    private UserReplyActivity owner;

    ReplyPagerAdapter(FragmentManager fm) {
      super(fm);
      owner = UserReplyActivity.this;
      dateFragment = UserReplyListFragment
          .newInstance(ApiConfig.BASE_URL + "/replies/user?uid=" + uid + "&strategy=" + "date");
      likeFragment = UserReplyListFragment
          .newInstance(ApiConfig.BASE_URL + "/replies/user?uid=" + uid + "&strategy=" + "likeCount");
    }

    @Override
    public final Fragment getItem(int position) {
      if (position == 0)return dateFragment;
      if (1 == position)return likeFragment;
      // Any other position is rejected, so tabTitles must not hold more than two entries.
      throw new IllegalArgumentException("position is invalid " + position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      return owner.tabTitles[position];
    }

    @Override
    public final int getCount() {
      // Tab count follows the titles array, which has to match the two fragments.
      return owner.tabTitles.length;
    }
  }

  static final class PlayClickListener implements android.view.View.OnClickListener {
    private final UserReplyActivity activity;

    PlayClickListener(UserReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
      activity.finish();
    }
  }
}
