/*
 * Connects a SettingsFragment to its inflated layout. The constructor fills each bound field by id
 * and attaches debounced click listeners that call the fragment's navigation methods, and unbind
 * reverses this. Each required lookup fails at once if its id is missing. Only testButton is
 * optional, so it may stay null. The four clickable views are kept in fields so unbind can detach
 * their listeners. A second unbind finds target null and throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Nulled at the end of unbind, which is how a repeated unbind is detected.
   */
  private T target;
  private View shieldUsersView;
  private View agreementView;
  private View functionStatementView;
  private View copyrightReportView;

  public SettingsFragment_ViewBinding(T target, View view) {
    this.target = target;

    target.btnNotification = Utils.findRequiredViewAsType(view, R.id.btnNotification, "field 'btnNotification'", SettingToggleButton.class);
    target.wifiAutoPlay = Utils.findRequiredViewAsType(view, R.id.wifiAutoPlay, "field 'wifiAutoPlay'", SettingToggleButton.class);
    target.cellularBtnNotification = Utils.findRequiredViewAsType(view, R.id.cellularBtnNotification, "field 'cellularBtnNotification'", SettingToggleButton.class);
    target.machineTranslation = Utils.findRequiredViewAsType(view, R.id.machineTranslation, "field 'machineTranslation'", SettingToggleButton.class);
    target.cleanCache = Utils.findRequiredViewAsType(view, R.id.cleanCache, "field 'cleanCache'", TextView.class);
    target.changeCachePath = Utils.findRequiredViewAsType(view, R.id.changeCachePath, "field 'changeCachePath'", TextView.class);
    target.checkUpdate = Utils.findRequiredViewAsType(view, R.id.checkUpdate, "field 'checkUpdate'", TextView.class);
    target.logoutAccount = Utils.findRequiredViewAsType(view, R.id.logoutAccount, "field 'logoutAccount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.bottomContainer = Utils.findRequiredView(view, R.id.bottomContainer, "field 'bottomContainer'");

    // One view serves both as the shieldUsersMgrView field and as the click target for the shield
    // manager page.
    View view1 = Utils.findRequiredView(view, R.id.gotoShieldUsersMgrPage, "field 'shieldUsersMgrView' and method 'gotoShieldUsersMgrPage'");
    target.shieldUsersMgrView = view1;
    shieldUsersView = view1;
    view1.setOnClickListener(new ShieldUsersMgrClickListener(target));

    // Null when the layout has no test button, which is why onCreateView checks it.
    target.testButton = Utils.findOptionalViewAsType(view, R.id.testButton, "field 'testButton'", TextView.class);

    // view1 is reused for each click-only view, and only the stored field keeps the reference for
    // unbind.
    view1 = Utils.findRequiredView(view, R.id.gotoAgreementPage, "method 'gotoAgreementPage'");
    agreementView = view1;
    view1.setOnClickListener(new AgreementClickListener(target));

    view1 = Utils.findRequiredView(view, R.id.gotoFunctionStatementPage, "method 'gotoFunctionStatementPage'");
    functionStatementView = view1;
    view1.setOnClickListener(new FunctionStatementClickListener(target));

    view1 = Utils.findRequiredView(view, R.id.gotoCopyrightReportPage, "method 'gotoCopyrightReportPage'");
    copyrightReportView = view1;
    view1.setOnClickListener(new CopyrightReportClickListener(target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNotification = null;
    target.wifiAutoPlay = null;
    target.cellularBtnNotification = null;
    target.machineTranslation = null;
    target.cleanCache = null;
    target.changeCachePath = null;
    target.checkUpdate = null;
    target.logoutAccount = null;
    target.toolbar = null;
    target.bottomContainer = null;
    target.shieldUsersMgrView = null;
    target.testButton = null;

    // Detaching the listeners means these views no longer reach the fragment through them.
    shieldUsersView.setOnClickListener(null);
    shieldUsersView = null;

    agreementView.setOnClickListener(null);
    agreementView = null;

    functionStatementView.setOnClickListener(null);
    functionStatementView = null;

    copyrightReportView.setOnClickListener(null);
    copyrightReportView = null;

    this.target = null;
  }

  /**
   * DebouncingOnClickListener calls doClick and suppresses rapid repeated clicks, so a double tap
   * opens the page once. The three classes below work the same way.
   */
  static final class ShieldUsersMgrClickListener extends DebouncingOnClickListener {
    private final SettingsFragment target;

    ShieldUsersMgrClickListener(SettingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.gotoShieldUsersMgrPage();
    }
  }

  static final class AgreementClickListener extends DebouncingOnClickListener {
    private final SettingsFragment target;

    AgreementClickListener(SettingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      // Passes the tapped view on, because gotoAgreementPage uses its text as the page title.
      target.gotoAgreementPage(v);
    }
  }

  static final class FunctionStatementClickListener extends DebouncingOnClickListener {
    private final SettingsFragment target;

    FunctionStatementClickListener(SettingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.gotoFunctionStatementPage(v);
    }
  }

  static final class CopyrightReportClickListener extends DebouncingOnClickListener {
    private final SettingsFragment target;

    CopyrightReportClickListener(SettingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.gotoCopyrightReportPage(v);
    }
  }
}
