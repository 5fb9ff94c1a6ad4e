/*
 * Settings screen. Each toggle starts from a stored boolean that defaults to on, and its own
 * listener writes every change straight back to preferences. Click listeners clear the cache
 * folder, choose the download storage, check for updates, sign out, and open web pages. Every
 * field is filled by ButterKnife.bind in onCreateView, so all listeners are attached after that
 * call. The toolbar and the update entry's visibility are set in onViewCreated. The update checker
 * is created on first use and released in onDestroyView.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.download.AutoDownloadManager;
import com.brarofen.eyepetizer.download.DownloadStorage;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.activity.ShieldMgrActivity;
import com.brarofen.eyepetizer.ui.activity.TestActivity;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.io.File;

public class SettingsFragment extends BaseLoggerFragment {

  private static String TAG = SettingsFragment.class.getSimpleName();

  @BindView(R.id.btnNotification)
  SettingToggleButton btnNotification;
  @BindView(R.id.wifiAutoPlay)
  SettingToggleButton wifiAutoPlay;
  @BindView(R.id.cellularBtnNotification)
  SettingToggleButton cellularBtnNotification;
  @BindView(R.id.machineTranslation)
  SettingToggleButton machineTranslation;
  @BindView(R.id.cleanCache)
  TextView cleanCache;
  @BindView(R.id.changeCachePath)
  TextView changeCachePath;
  @BindView(R.id.checkUpdate)
  TextView checkUpdate;
  @BindView(R.id.logoutAccount)
  TextView logoutAccount;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.bottomContainer)
  View bottomContainer;
  @BindView(R.id.shieldUsersMgrView)
  View shieldUsersMgrView;
  @BindView(R.id.testButton)
  TextView testButton;

  private com.brarofen.update.toolkit.UpdateChecker updateChecker;
  /**
   * Creates the checker on the first tap and reuses it for later taps until onDestroyView releases
   * it.
   */
  protected final void checkForUpdate() {
    if (updateChecker == null) {
      updateChecker = new com.brarofen.update.toolkit.UpdateChecker();
    }
    updateChecker.checkUpdate(getActivity(), EyepetizerApplication.getInstance().getUpdateChannel());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    // Must come first, because every field used below is filled by this call.
    ButterKnife.bind(this, rootView);

    cleanCache.setOnClickListener(new ClearCacheClickListener(this));

    changeCachePath.setOnClickListener(new ChangeCachePathClickListener(this));

    btnNotification.setChecked(PreferenceUtil.getBoolean("ENABLE_UPDATE_NOTIFICATION", true));
    btnNotification.setOnCheckedChangeListener(new UpdateNotificationCheckedListener());

    cellularBtnNotification.setChecked(PreferenceUtil.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true));
    cellularBtnNotification.setOnCheckedChangeListener(new CellularNotificationCheckedListener());

    wifiAutoPlay.setChecked(PreferenceUtil.getBoolean("ENABLE_AUTO_DOWNLOAD", true));
    wifiAutoPlay.setOnCheckedChangeListener(new AutoDownloadCheckedListener());

    machineTranslation.setChecked(PreferenceUtil.getBoolean("show_caption", true));
    machineTranslation.setOnCheckedChangeListener(new CaptionCheckedListener());

    checkUpdate.setOnClickListener(new CheckUpdateClickListener(this));

    AccountManager accountManager = AccountManager.getInstance();
    // A signed-out user sees neither the sign-out entry nor the shield users manager entry.
    if (accountManager.isLoggedIn()) {
      logoutAccount.setOnClickListener(new LogoutClickListener(this, accountManager));
    } else {
      logoutAccount.setVisibility(View.GONE);
      shieldUsersMgrView.setVisibility(View.GONE);
    }

    // testButton is bound as optional, so the layout may lack it. When present, it shows only in
    // developer mode.
    if (testButton != null) {
      if (PreferenceUtil.getBoolean("IN_DEVELOPER_MODE", false)) {
        testButton.setVisibility(View.VISIBLE);
        testButton.setOnClickListener(new TestButtonClickListener(this));
      } else {
        testButton.setVisibility(View.GONE);
      }
    }

    bottomContainer.setOnClickListener(new BottomContainerClickListener());

    return rootView;
  }

  @Override
  protected final String getPageName() {
    return TAG;
  }

  @Override
  public final String getLogPageName() {
    return EyepetizerLogger.PageNames.SETTINGS;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
    toolbar.setCenterText(getString(R.string.settings_title));
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new ToolbarBackClickListener());

    // The update entry is hidden for one specific channel value and shown for all others.
    checkUpdate.setVisibility("eyepetizer_googleplay_market".equals(PreferenceUtil.getChannel()) ? View.GONE : View.VISIBLE);
  }

  /**
   * The view binding wires this to the view with the same id. The new screen slides in from the
   * right.
   */
  @OnClick
  void gotoShieldUsersMgrPage() {
    Intent intent = new Intent(getActivity(), ShieldMgrActivity.class);
    getActivity().startActivity(intent);
    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.zoom_out);
  }

  @OnClick
  void gotoAgreementPage(View view) {
    // The tapped entry's text becomes the web page title. The two methods below work the same way.
    TextView tv = (TextView) view;
    WebViewActivity.start(getActivity(), tv.getText().toString(), "http://www.videoapp.example/agreement.html");
  }

  @OnClick
  void gotoCopyrightReportPage(View view) {
    TextView tv = (TextView) view;
    WebViewActivity.start(getActivity(), tv.getText().toString(), "http://www.videoapp.example/right.html");
  }

  @OnClick
  void gotoFunctionStatementPage(View view) {
    TextView tv = (TextView) view;
    WebViewActivity.start(getActivity(), tv.getText().toString(), "http://www.videoapp.example/statement.html");
  }

  @Override
  public void onDestroyView() {
    // Releases the checker and drops the reference, so a later view creates a fresh one.
    if (updateChecker != null) {
      updateChecker.release();
      updateChecker = null;
    }
    super.onDestroyView();
  }

  /** Empties the app's cache folder and shows what is left in it. */
  static final class ClearCacheClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    ClearCacheClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      // Deletes everything inside the folder but keeps the folder, then measures what remains. The
      // measured size is above zero when some files could not be deleted.
      File cacheDir = new File(AppUtils.cacheDirPath());
      deleteContents(cacheDir);
      String size = Formatter.formatFileSize(v.getContext(), sizeOf(cacheDir));
      fragment.cleanCache.setText(fragment.getString(R.string.settings_clean_cache_size, size));
      ToastUtil.show(fragment.getString(R.string.settings_cache_cleared, size));
    }

    /**
     * Works depth first, because a folder can be deleted only once it is empty. listFiles returns
     * null for a plain file or an unreadable folder, and that is treated as having no children.
     */
    private static void deleteContents(File dir) {
      File[] files = dir.listFiles();
      for (File file : files == null ? new File[0] : files) {
        deleteContents(file);
        file.delete();
      }
    }

    /**
     * Adds file lengths recursively, while folders count only their contents. For example, a
     * folder holding files of 10 and 20 bytes gives 30.
     */
    private static long sizeOf(File file) {
      File[] files = file.listFiles();
      long size = file.isFile() ? file.length() : 0;
      for (File child : files == null ? new File[0] : files) {
        size += sizeOf(child);
      }
      return size;
    }
  }

  /** Picks where downloads go: the phone's own storage or the external storage. */
  static final class ChangeCachePathClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    ChangeCachePathClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      // Without external storage there is nothing to choose between, so a toast replaces the
      // dialog.
      File external = DownloadStorage.getRoot(DownloadStorage.EXTERNAL);
      if (external == null) {
        ToastUtil.show(R.string.settings_storage_missing);
        return;
      }
      String[] choices = {
          fragment.getString(R.string.settings_storage_phone, DownloadStorage.getRoot(DownloadStorage.PHONE).getPath()),
          fragment.getString(R.string.settings_storage_external, external.getPath())};
      new AlertDialog.Builder(fragment.getActivity())
          .setTitle(R.string.settings_cache_path)
          .setSingleChoiceItems(choices, DownloadStorage.getStorage(), (dialog, which) -> {
            DownloadStorage.setStorage(which);
            ToastUtil.show(fragment.getString(R.string.settings_cache_path_set, DownloadStorage.getDownloadDirectory()));
            dialog.dismiss();
          })
          .show();
    }
  }

  static final class UpdateNotificationCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
      PreferenceUtil.putBoolean("ENABLE_UPDATE_NOTIFICATION", isChecked);
    }
  }

  static final class CellularNotificationCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
      PreferenceUtil.putBoolean("ENABLE_CELLULAR_NOTIFICATION", isChecked);
    }
  }

  /** Turning auto download on looks for new videos at once. */
  static final class AutoDownloadCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
      // Writes under AutoDownloadManager.KEY_ENABLED, while onCreateView reads the initial state
      // under a literal key.
      PreferenceUtil.putBoolean(AutoDownloadManager.KEY_ENABLED, isChecked);
      if (isChecked) {
        AutoDownloadManager.getInstance().checkNewVideos();
      }
    }
  }

  static final class CaptionCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
      PreferenceUtil.putBoolean("show_caption", isChecked);
    }
  }

  static final class CheckUpdateClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    CheckUpdateClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.checkForUpdate();
    }
  }

  /** Signs out; the entries that need an account go away. */
  static final class LogoutClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;
    private final AccountManager accountManager;

    LogoutClickListener(SettingsFragment fragment, AccountManager accountManager) {
      this.fragment = fragment;
      this.accountManager = accountManager;
    }

    @Override
    public void onClick(View v) {
      // Signs out first, then hides the entries that only a signed-in user sees.
      accountManager.logout();
      fragment.logoutAccount.setVisibility(View.GONE);
      fragment.shieldUsersMgrView.setVisibility(View.GONE);
      ToastUtil.show(R.string.settings_logged_out);
    }
  }

  static final class TestButtonClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    TestButtonClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      TestActivity.start(fragment.getActivity());
    }
  }

  /**
   * Goes back through the hosting activity, taken from the clicked view's context.
   */
  static final class ToolbarBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      ((Activity) v.getContext()).onBackPressed();
    }
  }

  /** The version line at the bottom tells the full version. */
  static final class BottomContainerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Joins the version name and code with a dot. For example, name 3.2 and code 150 give
      // 3.2.150.
      ToastUtil.show(v.getContext().getString(R.string.settings_version,
          SystemUtil.getVersionName(v.getContext()) + "." + SystemUtil.getVersionCode(v.getContext())));
    }
  }
}
