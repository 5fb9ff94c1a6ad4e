/*
 * Offers test switches and launchers. Two toggles write the pre_online and show_ad_track
 * preferences as they change. Three buttons open a list from a fixed test URL, a list from a typed
 * URL, or a web view of a typed URL. onCreate reads each toggle's starting state from AppUtils
 * before setting its listener, so that first setChecked does not reach the listener.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.ToastUtil;

public class TestActivity extends BaseActivity {

  @BindView SettingToggleButton switchPreOnline;
  @BindView SettingToggleButton switchShowAdTrack;

  /**列表API*/
  @BindView EditText listApiEditText;

  @BindView EditText webViewEditText;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);

    // Checked means not pre-online, which matches the inverted value the listener saves.
    switchPreOnline.setChecked(!AppUtils.isPreOnline());
    switchPreOnline.setOnCheckedChangeListener(new PreOnlineCheckedListener());

    switchShowAdTrack.setChecked(AppUtils.isShowAdTrack());
    switchShowAdTrack.setOnCheckedChangeListener(new ShowAdTrackCheckedListener());

    // Shows the device model name when the screen opens.
    ToastUtil.show(Build.MODEL);
  }

  /**
   * TestActivity_ViewBinding binds this to btn_show_online, and the two methods below to their own
   * buttons.
   */
  @OnClick void showOnlineList() {
    CommonActivity.startWithUrlAndTitle(this, ApiConfig.ALTERNATE_BASE_URL + "/test",
        getResources().getString(R.string.test_list_api));
  }

  @OnClick void showApiList() {
    // The typed text is passed on as the URL as it is.
    CommonActivity.startWithUrlAndTitle(this, listApiEditText.getText().toString(),
        getResources().getString(R.string.test_list_api));
  }

  @OnClick void showWebView() {
    // The second argument is passed as null; the third is the typed URL.
    WebViewActivity.start(this, null, webViewEditText.getText().toString());
  }

  public static void start(Context from) {
    Intent intent = new Intent(from, TestActivity.class);
    from.startActivity(intent);
    // A Context that is not an Activity has no transition to override, so the animation is set
    // only for an Activity.
    if (from instanceof Activity) {
      ((Activity) from).overridePendingTransition(R.anim.push_right_in, R.anim.zoom_out);
    }
  }

  /** The switch shows the online server when checked, so the saved pre-online flag is its opposite. */
  static final class PreOnlineCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override public void onCheckedChanged(boolean isChecked) {
      PreferenceUtil.putBoolean("pre_online", !isChecked);
    }
  }

  static final class ShowAdTrackCheckedListener implements SettingToggleButton.OnCheckedChangeListener {
    @Override public void onCheckedChanged(boolean isChecked) {
      // Stored as it is: checked means the ad track is shown.
      PreferenceUtil.putBoolean("show_ad_track", isChecked);
    }
  }
}
