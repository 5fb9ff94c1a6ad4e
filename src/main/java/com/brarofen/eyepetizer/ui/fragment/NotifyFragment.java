/*
 * Shows the signed-in user's message list, or a sign-in panel when nobody is signed in.
 * newInstance passes the shared message list source only when an account is signed in. Otherwise
 * the fragment starts without it, and the account listener supplies it on sign-in before
 * refreshing. The listener is added to the account manager in onActivityCreated and removed in
 * onDestroy. The progress animation runs while a list load is expected and stops when loading ends
 * either way, and the toolbar's right area opens search.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

public class NotifyFragment extends CommonVideoListFragment {
  static final String TAG = NotifyFragment.class.getSimpleName();
  private static String messageUrl = ApiConfig.discoveryBaseUrl + "/discovery/myMessage";
  /**
   * One list source is shared by every instance, built from the discovery base URL plus the
   * message path.
   */
  static final DataListHelper messageListHelper = new DataListHelper(VideoListType.COMMON, messageUrl);

  /**
   * Created together with the fragment so that the same instance can be added and later removed.
   */
  private AccountListener accountListener = new NotifyAccountListener(this);

  @BindView View mContainer;
  @BindView View mAccountView;
  @BindView EyeLoadingView mProgress;

  public static NotifyFragment newInstance() {
    NotifyFragment fragment = new NotifyFragment();
    // Without a signed-in account no arguments are set, which leaves the list source for
    // NotifyAccountListener to fill in.
    if (AccountManager.getInstance().isLogin()) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper", messageListHelper);
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override protected final String getFragmentTag() {
    return TAG;
  }

  @Override protected final boolean isRefreshEnabled() {
    return true;
  }

  @Override protected final int getLayoutId() {
    return R.layout.fragment_notify;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Because removal waits until onDestroy, callbacks can still arrive after the view is
    // destroyed, and NotifyAccountListener checks for that.
    AccountManager.getInstance().addAccountListener(accountListener);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AccountManager.getInstance().removeAccountListener(accountListener);
  }

  @OnClick void onLogin() {
    LoginNavigator.login(getActivity());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
    toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbarView.setRightAreaOnClickListener(new SearchClickListener(this));
    toolbarView.applyCenterTextStyle(getString(R.string.notify_title), ToolbarView.CenterTextType.APP_NAME);

    // Login state decides which of the two panels is visible, and whether the progress animation
    // runs.
    if (AccountManager.getInstance().isLogin()) {
      mContainer.setVisibility(View.VISIBLE);
      mAccountView.setVisibility(View.GONE);
      mProgress.startAnim();
    } else {
      mContainer.setVisibility(View.GONE);
      mAccountView.setVisibility(View.VISIBLE);
      mProgress.stopAnim();
    }
  }

  /**
   * The progress animation stops whether loading ends in an error or in success.
   */
  @Override public void onLoadingError(Exception localException) {
    super.onLoadingError(localException);
    mProgress.stopAnim();
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    mProgress.stopAnim();
  }

  static final class SearchClickListener implements View.OnClickListener {
    private final NotifyFragment fragment;
    SearchClickListener(NotifyFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
      // Routes to the search page through the app's URL router, using the fragment's current
      // activity.
      com.brarofen.eyepetizer.util.UrlRouter.open(fragment.getActivity(), "eyepetizer://search/");
    }
  }

  /**
   * Signing in shows the message list in place of the sign-in panel and loads it; signing out
   * brings the panel back.
   */
  static final class NotifyAccountListener extends AccountListener {
    private final NotifyFragment fragment;
    NotifyAccountListener(NotifyFragment fragment) { this.fragment = fragment; }
    @Override public void onLoginSuccess() {
      // View fields are null once the binding is cleared, so an account change that arrives after
      // the view is gone is ignored.
      if (fragment.mContainer == null) return;
      fragment.mContainer.setVisibility(View.VISIBLE);
      fragment.mAccountView.setVisibility(View.GONE);
      fragment.mProgress.startAnim();
      // Assigned only if missing, which is the case for a fragment created while signed out;
      // onRefreshPage then loads from it.
      if (fragment.dataListHelper == null) fragment.dataListHelper = messageListHelper;
      fragment.onRefreshPage();
    }
    @Override public void onLogout() {
      if (fragment.mContainer == null) return;
      fragment.mContainer.setVisibility(View.GONE);
      fragment.mAccountView.setVisibility(View.VISIBLE);
      fragment.mProgress.stopAnim();
    }
  }
}
