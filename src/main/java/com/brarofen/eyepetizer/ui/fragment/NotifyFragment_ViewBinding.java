/*
 * Adds the notify fragment's two panels, its progress view and its login button to the
 * pull-to-refresh list binding. The constructor binds the base fields before its own. unbind
 * clears its own fields and detaches the login listener after the base class finishes.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class NotifyFragment_ViewBinding<T extends NotifyFragment> extends PullToRefreshListFragment_ViewBinding<T> {
  private View loginView;

  public NotifyFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mContainer = Utils.findRequiredView(source, R.id.mContainer, "field 'mContainer'");
    target.mAccountView = Utils.findRequiredView(source, R.id.mAccountView, "field 'mAccountView'");
    // The field mProgress is bound from the id progress, not from an id that matches its name.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", EyeLoadingView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLogin'");
    loginView = view;
    view.setOnClickListener(new LoginClickListener(target));
  }

  @Override
  public final void unbind() {
    NotifyFragment target = this.target;

    super.unbind();

    target.mContainer = null;
    target.mAccountView = null;
    target.mProgress = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }

  /**
   * A plain listener without debouncing, so every tap calls onLogin.
   */
  static final class LoginClickListener implements View.OnClickListener {
    private final NotifyFragment target;

    LoginClickListener(NotifyFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onLogin();
    }
  }
}
