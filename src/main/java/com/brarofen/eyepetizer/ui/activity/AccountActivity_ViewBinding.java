/*
 * Finds the sign-in screen's views in the source view and stores them in the activity's fields. It
 * then gives eleven views a debounced click listener, and each listener's index picks the activity
 * method to call. The constructor does all the binding at once. unbind clears the fields and
 * listeners and drops the target, so a second unbind throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * Binds the sign-in screen's views and its click handlers.
 */
public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a repeated unbind is detected.
   */
  private T target;
  /**
   * Holds each view given a click listener, at the same index it has in ids, so unbind can detach
   * them. Its size must equal the length of ids: a larger array leaves null slots for unbind, and
   * a smaller one overflows in the loop.
   */
  private final View[] clickViews = new View[11];

  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is not in source or the view has another type; the
    // quoted text names the field in that failure.
    target.mLoginHeaderTxt = Utils.findRequiredViewAsType(source, R.id.textView_header_login, "field 'mLoginHeaderTxt'", TextView.class);
    target.mUserNametxt = Utils.findRequiredViewAsType(source, R.id.et_account_username, "field 'mUserNametxt'", TextView.class);
    target.mPasswordLine = Utils.findRequiredView(source, R.id.v_account_password_line, "field 'mPasswordLine'");
    target.mPasswordView = Utils.findRequiredView(source, R.id.v_account_password, "field 'mPasswordView'");
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mPasswordTxt'", TextView.class);
    target.mVerifyCodeLine = Utils.findRequiredView(source, R.id.v_account_verify_code_line, "field 'mVerifyCodeLine'");
    target.mVerifyCodeView = Utils.findRequiredView(source, R.id.v_account_verify_code, "field 'mVerifyCodeView'");
    target.mVerifyCodeTxt = Utils.findRequiredViewAsType(source, R.id.et_account_verify_code, "field 'mVerifyCodeTxt'", TextView.class);
    target.mReqVerifyCodeTxt = Utils.findRequiredViewAsType(source, R.id.tv_req_verifycode, "field 'mReqVerifyCodeTxt'", TextView.class);
    target.mPhoneAreaTipsTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone_area_tips, "field 'mPhoneAreaTipsTxt'", TextView.class);
    target.mForgetPasswordView = Utils.findRequiredView(source, R.id.v_forget_password, "field 'mForgetPasswordView'");
    target.mSocailLoginView = Utils.findRequiredView(source, R.id.v_socail_login, "field 'mSocailLoginView'");
    target.mBottomLeftTxt = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mBottomLeftTxt'", TextView.class);
    target.mBottomRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mBottomRightTxt'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginBtn'", TextView.class);
    target.mReqVerifyCallCodeTxt = Utils.findRequiredViewAsType(source, R.id.tv_req_call_verity, "field 'mReqVerifyCallCodeTxt'", TextView.class);
    // A view's position here is the index passed to click, so this order and the switch cases must
    // change together. For example, R.id.tv_login sits at 3 and so calls loginByBtn.
    // R.id.v_forget_password is also bound to a field above, so that one view has both a field and
    // a listener.
    int[] ids = {R.id.iv_close, R.id.v_forget_password, R.id.tv_protocal, R.id.tv_login, R.id.iv_login_qq, R.id.iv_login_wechat, R.id.iv_login_weibo, R.id.tv_left, R.id.tv_right, R.id.tv_req_call_verity, R.id.tv_req_verifycode};
    for (int i = 0; i < ids.length; i++) {
      // A copy of i for this pass, which the anonymous listener can capture; the loop variable
      // itself changes and cannot be captured.
      final int index = i;
      clickViews[i] = Utils.findRequiredView(source, ids[i], "click " + i);
      // The debouncing listener filters out rapid repeat clicks, so a quick double tap on login
      // runs loginByBtn only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          click(target, index, view);
        }
      });
    }
  }

  /**
   * Maps a listener's index to the activity's handler, and handlers that take a view get the
   * clicked one. An index outside 0 to 10 does nothing.
   */
  static void click(AccountActivity target, int index, View view) {
    switch (index) {
      case 0: target.exit(); break;
      case 1: target.gotoForgetPasswordPage(view); break;
      case 2: target.gotoProtocalPage(view); break;
      case 3: target.loginByBtn(); break;
      case 4: target.loginQq(); break;
      case 5: target.loginWechat(); break;
      case 6: target.loginWeibo(); break;
      case 7: target.onBottomLeftTxtClick(view); break;
      case 8: target.onBottomRightTxtClick(view); break;
      case 9: target.reqVerifyCallCodeTextClick(); break;
      case 10: target.reqVerifyCodeTextClick(); break;
      default: break;
    }
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mLoginHeaderTxt = null;
    target.mUserNametxt = null;
    target.mPasswordLine = null;
    target.mPasswordView = null;
    target.mPasswordTxt = null;
    target.mVerifyCodeLine = null;
    target.mVerifyCodeView = null;
    target.mVerifyCodeTxt = null;
    target.mReqVerifyCodeTxt = null;
    target.mPhoneAreaTipsTxt = null;
    target.mForgetPasswordView = null;
    target.mSocailLoginView = null;
    target.mBottomLeftTxt = null;
    target.mBottomRightTxt = null;
    target.mLoginBtn = null;
    target.mReqVerifyCallCodeTxt = null;
    // Removing the listeners drops the references they capture to the target, so views that
    // outlive the screen no longer lead to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Marks the binding as cleared, so the next unbind throws.
    this.target = null;
  }
}
