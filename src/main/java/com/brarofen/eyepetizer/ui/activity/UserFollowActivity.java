package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginHelper;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ActionUrlLauncher;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Shows the follow list for the uid taken from the last path segment of the launching URI.
 */
public class UserFollowActivity extends BaseLoggerTabActivity {
  private static String TAG = UserFollowActivity.class.getSimpleName();
  private CommonTabFragment tabFragment;
  private String uid;
  private boolean isOwnProfile = false;

  /**
   * Logged-out users are sent to login instead of opening the list; logged-in users open their own
   * list.
   */
  public static void start(Activity activity) {
    if (AccountManager.getInstance().isLoggedIn()) {
      ActionUrlLauncher.launch(activity,
          "eyepetizer://userFollow/" + AccountManager.getInstance().getUid());
      activity.overridePendingTransition(2130968608, 2130968605);
    } else {
      LoginHelper.startLogin(activity);
    }
  }

  public static void start(Activity activity, String url) {
    ActionUrlLauncher.launch(activity, url);
    activity.overridePendingTransition(2130968608, 2130968605);
  }

  @Override
  protected final CustomViewPager getViewPager() {
    if (tabFragment != null && tabFragment.getViewPager() != null) {
      return (CustomViewPager)tabFragment.getViewPager();
    }
    return null;
  }


  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so the exit animation replaces the default close transition.
    overridePendingTransition(2130968604, 2130968609);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri data = getIntent().getData();
    // Assumes the intent carries a data URI; without one this throws.
    uid = data.getLastPathSegment();
    Log.i(TAG, "mUid-->" + uid);
    // An empty uid or "0" means no valid user, so the screen closes without adding a fragment.
    if (TextUtils.isEmpty(uid) || "0".equals(uid)) finish();
    else {
      // Comparing with the logged-in uid picks the "my" versus "all" title prefix.
      if (uid.equals(AccountManager.getInstance().getUid())) isOwnProfile = true;
      String url = ApiConfig.BASE_URL + "/follow/newlist?uid=" + uid;
      String preTitle = isOwnProfile ? "我的" : "所有";
      tabFragment = CommonTabFragment.newInstance(url, preTitle + "关注");
      getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabFragment).commit();
    }
  }

}
