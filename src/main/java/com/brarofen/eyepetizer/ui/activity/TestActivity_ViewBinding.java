/*
 * Binds TestActivity's two toggles and two edit texts by id and routes the three button clicks to
 * its showOnlineList, showApiList and showWebView methods. Each button gets a debouncing listener
 * that holds the activity, and the binding keeps the button views so unbind can remove those
 * listeners. unbind then nulls the fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  private T target;

  /**
   * Kept only so that unbind can detach the click listener from this button.
   */
  private View showOnlineView;

  private View showApiListView;

  private View showWebViewView;

  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.switchPreOnline = Utils.findRequiredViewAsType(source, R.id.switch_pre_online, "field 'switchPreOnline'",
        SettingToggleButton.class);
    target.switchShowAdTrack = Utils.findRequiredViewAsType(source, R.id.switch_show_ad_track, "field 'switchShowAdTrack'",
        SettingToggleButton.class);
    target.listApiEditText = Utils.findRequiredViewAsType(source, R.id.et_list_api, "field 'listApiEditText'",
        EditText.class);
    target.webViewEditText = Utils.findRequiredViewAsType(source, R.id.et_web_view, "field 'webViewEditText'",
        EditText.class);
    // findRequiredView throws, with a message naming the method, when the button is absent.
    view = Utils.findRequiredView(source, R.id.btn_show_online, "method 'showOnlineList'");
    showOnlineView = view;
    view.setOnClickListener(new ShowOnlineListClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_show_api_list, "method 'showApiList'");
    showApiListView = view;
    view.setOnClickListener(new ShowApiListClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_show_web_view, "method 'showWebView'");
    showWebViewView = view;
    view.setOnClickListener(new ShowWebViewClickListener(target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchPreOnline = null;
    target.switchShowAdTrack = null;
    target.listApiEditText = null;
    target.webViewEditText = null;

    // Removing the listeners drops their references to the activity before the views are released.
    showOnlineView.setOnClickListener(null);
    showOnlineView = null;
    showApiListView.setOnClickListener(null);
    showApiListView = null;
    showWebViewView.setOnClickListener(null);
    showWebViewView = null;

    this.target = null;
  }

  /**
   * DebouncingOnClickListener lets one click through and ignores further clicks until its reset
   * runs on the main thread, so a fast double tap calls the method once.
   */
  static final class ShowOnlineListClickListener extends DebouncingOnClickListener {
    private final TestActivity target;

    ShowOnlineListClickListener(TestActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.showOnlineList();
    }
  }

  static final class ShowApiListClickListener extends DebouncingOnClickListener {
    private final TestActivity target;

    ShowApiListClickListener(TestActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.showApiList();
    }
  }

  static final class ShowWebViewClickListener extends DebouncingOnClickListener {
    private final TestActivity target;

    ShowWebViewClickListener(TestActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.showWebView();
    }
  }
}
