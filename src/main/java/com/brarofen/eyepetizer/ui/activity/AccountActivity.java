package com.brarofen.eyepetizer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.manager.ThirdPartyLoginManager;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.CountDownHelper;
import com.brarofen.eyepetizer.util.CountDownListener;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountActivity extends BaseActivity
    implements TextWatcher, CountDownListener {

  enum AccountAction {
    NORMAL_LOGIN, AUTHOR_LOGIN, NORMAL_REGISTER, SOCAIL_LOGIN, BIND_PHONE
  }

  final class BindCallback extends AccountListener{
    private AccountActivity activity = AccountActivity.this;

    @Override
    public final void onBindSuccess(AccountBean accountBean){
      Log.d(AccountActivity.TAG, "SocialLogin onBindSuccess ");
      dismissLoadingDialog();
      ThirdPartyLoginManager.getInstance().logTaskEvent(TaskEvent.Status.END, TaskEvent.Result.SUCCESS, "");
      // A bound account with no telephone stays open and moves to the phone-binding form. Only an
      // account that already has a number returns RESULT_OK (-1) to the caller.
      if(TextUtils.isEmpty(accountBean.getTelephone()))
        switchAction(AccountActivity.AccountAction.BIND_PHONE);
      else{
        // -1 is RESULT_OK.
        activity.setResult(-1);
        activity.finish();
      }
    }

    @Override
    public final void onBindFailure(WandouResponse wandouResponse){
      Log.d(AccountActivity.TAG, "SocialLogin onBindFailure " + (wandouResponse==null?"":wandouResponse.getMsg()));
      dismissLoadingDialog();
      // A null response, a success code or error 1000010 only closes the dialog. Such a failure is
      // not logged as a task event, no result is set and no dialog is shown.
      if(wandouResponse == null
          || wandouResponse.getError() == AccountError.SUCCESS.getError()
          || wandouResponse.getError() == 1000010)
        return;

      ThirdPartyLoginManager.getInstance().logTaskEvent(TaskEvent.Status.END, TaskEvent.Result.FAIL,
          (wandouResponse==null?"":wandouResponse.getError()+":"+wandouResponse.getMsg()));
      // 0 is RESULT_CANCELED.
      activity.setResult(0);
      // The dialog title depends on the mode at the moment of failure. A failure during
      // registration reads as a register failure, and any other mode reads as a bind failure.
      ActivityUtils.showMessageDialog(activity, new StringBuilder()
          .append(activity.getString(
              activity.action==AccountAction.NORMAL_REGISTER
                  ?R.string.account_title_register_fail
                  :R.string.account_title_bind_fail))
          .toString(), wandouResponse.getMsg());
    }

    @Override
    public final void onBinding(){
      Log.d(AccountActivity.TAG, "SocialLogin onBinding ");
      // The dialog is created only once, so repeated onBinding calls do not stack dialogs.
      // dismissLoadingDialog clears the field so the next bind can show one again.
      if(activity.loadingDialog == null)
        activity.loadingDialog = ActivityUtils.showLoadingDialog(activity, activity.getString(R.string.tip_binding));
    }
  }

  @BindView(R.id.textView_header_login)
  TextView mLoginHeaderTxt;
  @BindView(R.id.et_account_username)
  TextView mUserNametxt;
  @BindView(R.id.v_account_password_line)
  View mPasswordLine;
  @BindView(R.id.v_account_password)
  View mPasswordView;
  @BindView(R.id.et_account_password)
  TextView mPasswordTxt;
  @BindView(R.id.v_account_verify_code_line)
  View mVerifyCodeLine;
  @BindView(R.id.v_account_verify_code)
  View mVerifyCodeView;
  @BindView(R.id.et_account_verify_code)
  TextView mVerifyCodeTxt;

  @BindView(R.id.tv_req_verifycode)
  TextView mReqVerifyCodeTxt;

  @BindView(R.id.tv_phone_area_tips)
  TextView mPhoneAreaTipsTxt;

  @BindView(R.id.v_forget_password)
  View mForgetPasswordView;
  @BindView(R.id.v_socail_login)
  View mSocailLoginView;
  @BindView(R.id.tv_left)
  TextView mBottomLeftTxt;
  @BindView(R.id.tv_right)
  TextView mBottomRightTxt;
  @BindView(R.id.tv_login)
  TextView mLoginBtn;
  @BindView(R.id.tv_req_call_verity)
  TextView mReqVerifyCallCodeTxt;
  private AccountListener bindCallback = new BindCallback();

  static final String TAG = AccountActivity.class.getSimpleName();

  AccountAction action;
  Dialog loadingDialog;
  private CountDownHelper countDownHelper = new CountDownHelper();
  boolean voiceCodeAvailable = false;

  public void afterTextChanged(Editable paramEditable) {}

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  @OnClick
  void exit() {
    AppUtils.logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.CLOSE, (String) null, (String) null);
    // Closing cancels any pending login before the screen finishes.
    AccountManager.getInstance().cancelLogin();
    finish();
  }

  @Override
  public final String getPageName() {
    // Author login reports its own page name, and every other mode reports the account login page.
    if(action == AccountAction.AUTHOR_LOGIN)
      return "pgc_account_login";

    return EyepetizerLogger.PageNames.ACCOUNT_LOGIN;
  }

  @OnClick
  void gotoForgetPasswordPage(View view) {
    WebViewActivity.start(this, ((TextView) view).getText().toString(), "http://www.app-site.example/account/forget.html");
  }

  @OnClick
  void gotoProtocalPage(View view) {
    WebViewActivity.start(this, ((TextView) view).getText().toString(), "http://www.app-site.example/agreement.html");
  }

  @OnClick
  void loginByBtn() {
    Log.i(TAG, "loginByBtn: " + action);
    String username = mUserNametxt.getText().toString().trim();
    String password = mPasswordTxt.getText().toString().trim();
    String verifyCode = mVerifyCodeTxt.getText().toString().trim();
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.LOGIN, "", "");
    if(action == AccountAction.AUTHOR_LOGIN){
      // Both login and registration reject passwords shorter than 6 characters, after trimming,
      // before any request. Binding a phone has no password check.
      if(password.length() >= 6)
        ApiManager.getAuthorAccountApi().authorLogin(username, password).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new AuthorLoginSubscriber());
      else
        ToastUtil.show(R.string.login_tips_pwd_error);
    }else if(action == AccountAction.NORMAL_LOGIN){
      if(password.length() < 6){
        ToastUtil.show(R.string.login_tips_pwd_error);
        return;
      }
      ApiManager.getNormalAccountApi().normalLogin(username, password).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NormalLoginSubscriber());
    }else if(action == AccountAction.NORMAL_REGISTER){
      if(password.length() < 6){
        ToastUtil.show(R.string.login_tips_pwd_error);
        return;
      }
      ApiManager.getNormalAccountApi().normalRegister(username, password, verifyCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NormalRegisterSubscriber());
    }else if(action == AccountAction.BIND_PHONE){
      // Binding uses the token already held by AccountManager, so it is only meaningful after a
      // social login has produced one.
      ApiManager.getNormalAccountApi().bindPhone(username, verifyCode, AccountManager.getInstance().getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BindPhoneSubscriber(username));
    }
  }

  @OnClick
  void loginQq(){
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.LOGIN, "", "");
    // The mode switches to SOCAIL_LOGIN before login starts, which clears the fields and disables
    // the text-driven button logic while the third party is handling login.
    switchAction(AccountAction.SOCAIL_LOGIN);
    ThirdPartyLoginManager.getInstance().login(this, Platform.QQ.name());
  }

  @OnClick
  void loginWechat(){
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.LOGIN, "", "");
    switchAction(AccountAction.SOCAIL_LOGIN);
    ThirdPartyLoginManager.getInstance().login(this, Platform.WECHAT.name());
  }

  @OnClick
  void loginWeibo(){
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.LOGIN, "", "");
    switchAction(AccountAction.SOCAIL_LOGIN);
    ThirdPartyLoginManager.getInstance().login(this, Platform.SINA.name());
  }

  @Override
  protected void onActivityResult(int i, int j, Intent intent) {
    // All results are handed to AccountManager so that third-party login callbacks can complete.
    AccountManager.getInstance().onActivityResult(i, j, intent);
  }

  @Override
  public void onBackPressed() {
    Log.i(TAG, "onBackPressed : " + action);
    // Leaving a login form cancels the pending login. Registration and author login step back to
    // normal login instead of closing the screen.
    if(action == AccountAction.NORMAL_LOGIN || action == AccountAction.AUTHOR_LOGIN)
      AccountManager.getInstance().cancelLogin();

    if(action == AccountAction.NORMAL_REGISTER || action == AccountAction.AUTHOR_LOGIN)
      switchAction(AccountAction.NORMAL_LOGIN);
    else
      super.onBackPressed();
    return;
  }

  @OnClick
  void onBottomLeftTxtClick(View view) {
    switchActionByText((TextView) view);
  }

  @OnClick
  void onBottomRightTxtClick(View view) {
    switchActionByText((TextView) view);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bind_phone extra picks the first form. Without it the screen opens on normal login.
    AccountAction startingAction = null;
    setContentView(R.layout.activity_account);
    ButterKnife.bind(this);
    AccountManager.getInstance().addListener(bindCallback);
    boolean bindPhoneEnabled = getIntent().getBooleanExtra("bind_phone", false);
    if(bindPhoneEnabled)
      startingAction = AccountAction.BIND_PHONE;
    else
      startingAction = AccountAction.NORMAL_LOGIN;

    switchAction(startingAction);

    Intent intent =getIntent();
    if (intent != null){
      // A platform extra starts third-party login right away, after the form is set up.
      String platform = intent.getStringExtra("platform");
      if (!TextUtils.isEmpty(platform))
        ThirdPartyLoginManager.getInstance().login(this, platform);
    }
    // Text listeners are attached after switchAction, so the initial field clearing does not run
    // onTextChanged.
    mUserNametxt.addTextChangedListener(this);
    mPasswordTxt.addTextChangedListener(this);
    mVerifyCodeTxt.addTextChangedListener(this);
    countDownHelper.setListener(this);
  }

  @Override
  protected void onDestroy(){
    // The countdown is cancelled and unhooked before teardown, so no tick touches views after
    // destroy. The bind listener is removed so AccountManager keeps no reference to this activity.
    countDownHelper.cancel();
    countDownHelper.setListener(null);
    super.onDestroy();
    AccountManager.getInstance().removeListener(bindCallback);
  }

  /**
   * The button enables only when every field the current mode shows is non-empty. Login needs a
   * username and password, registration also needs the code, and binding needs a username and
   * code. SOCAIL_LOGIN leaves the button state unchanged.
   */
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    String username = mUserNametxt.getText().toString().trim();
    String password = mPasswordTxt.getText().toString().trim();
    String verifyCode = mVerifyCodeTxt.getText().toString().trim();

    if(AccountAction.NORMAL_LOGIN.equals(action))
      mLoginBtn.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password));
    else if(AccountAction.AUTHOR_LOGIN.equals(action))
      mLoginBtn.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password));
    else if(AccountAction.NORMAL_REGISTER.equals(action))
      mLoginBtn.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCode));
    else if(AccountAction.BIND_PHONE.equals(action))
      mLoginBtn.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(verifyCode));
  }

  @OnClick
  void reqVerifyCallCodeTextClick(){
    // "voice" and "sms" are passed to the server as the code delivery type.
    requestVerifyCode2("voice");
  }

  @OnClick
  void reqVerifyCodeTextClick(){
    requestVerifyCode2("sms");
  }

  final void startCountDown(){
    // 60000 ms gives a 60-second wait. The voice-code option stays hidden until the countdown
    // ends.
    countDownHelper.start(60000L);
    mVerifyCodeTxt.requestFocus();
    mReqVerifyCallCodeTxt.setVisibility(View.GONE);
  }

  @Override
  public final void onTick(long countdown){
    // The remaining milliseconds are shown as whole seconds, so 59500 displays "59s". The button
    // cannot be clicked while counting.
    mReqVerifyCodeTxt.setText(String.valueOf(countdown / 1000L) + "s");
    mReqVerifyCodeTxt.setClickable(false);
  }

  @Override
  public final void onFinish(){
    mReqVerifyCodeTxt.setText(R.string.tip_verifycode_retry);
    // The voice option only reappears after the countdown if voiceCodeAvailable was set.
    mReqVerifyCallCodeTxt.setVisibility(voiceCodeAvailable?View.VISIBLE:View.GONE);
    mReqVerifyCodeTxt.setClickable(true);
  }

  /**
   * A failure is reported to AccountManager's listeners as a WandouResponse built from the given
   * code and message.
   */
  static void postLoginFailure(int errCode, String errMsg) {
    Log.i(TAG, "login failed errCode : %s errMsg : %s ", new Object[]{Integer.valueOf(errCode), errMsg});
    AccountManager.getInstance().notifyLoginFailure(new WandouResponse(errCode, errMsg));

  }

  private void requestVerifyCode2(String type){
    String input = mUserNametxt.getText().toString().trim();
    String phone = input;
    boolean checked = false;
    // Longer input may carry a prefix; only its last 11 digits are validated.
    if(!TextUtils.isEmpty(phone) && phone.length() > 11){
      phone = PhoneNumberUtils.stripSeparators(phone);
      int stripDigit = phone.length();
      if(stripDigit >= 11)
        stripDigit -= 11;
      else
        stripDigit = 0;

      phone = phone.substring(stripDigit);
    }
    if(!TextUtils.isEmpty(phone)){
      if(phone.length() != 11)
        checked = false;
      else
        checked = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(14[7])|(17[0-9]))\\d{8}$").matcher(phone).matches();
    }
    if(!checked){
       ToastUtil.show(R.string.tip_error_phone_failure);
       return;
    }

    // The request sends the raw trimmed input, not the cut-down number, so any prefix reaches the
    // server unchanged.
    ApiManager.getNormalAccountApi().requestVerifyCode(type, input).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new VerifyCodeSubscriber(this, type));
  }

  static void handleLoginSuccess(AccountResponse response) {
    Log.i(TAG, "login success");
    String authCookie = "";
    // The auth value is taken only when the Set-Cookie header starts with ky_auth. The pattern
    // needs a trailing semicolon, so "ky_auth=abc;" yields "abc" but "ky_auth=abc" yields nothing.
    // In both of those failing cases an empty string is saved.
    String cookieString = ApiManager.getHeaders().get("Set-Cookie");
    if (cookieString != null && cookieString.startsWith("ky_auth")) {
      Matcher matcher = Pattern.compile("ky_auth=([^;]*?);").matcher(cookieString);
      if (matcher.find()) {
        authCookie = matcher.group(1);
      }
    }
    // The account is saved before listeners are told of success, so listeners can read the stored
    // account.
    AccountManager.getInstance().saveAccount(response.getMember(), authCookie);
    AccountManager.getInstance().notifyLoginSuccess(response.getMember());
  }

  final void dismissLoadingDialog(){
    if(loadingDialog != null){
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * The tapped label's text decides the target mode, so these checks must match the labels set in
   * switchAction. The register-screen label leads back to normal login, the off_login_title label
   * leads to author login, and the register label leads to registration.
   */
  private void switchActionByText(TextView view){
    if(this.getString(R.string.login_tips_buttom_left_register).equals(view.getText())){
      switchAction(AccountAction.NORMAL_LOGIN);
    }else{
        if(this.getString(R.string.off_login_title).equals(view.getText()))
          switchAction(AccountAction.AUTHOR_LOGIN);
        else if(this.getString(R.string.login_tips_bottom_left_register).equals(view.getText()))
          switchAction(AccountAction.NORMAL_REGISTER);
    }

  }

  /**
   * Every mode change first cancels the countdown, resets the code button and clears all three
   * fields. This means no half-typed input or running timer carries over to the new form. The
   * action is assigned before the switch, and clearing the fields fires onTextChanged while the
   * old action is still set. SOCAIL_LOGIN takes the default branch and leaves the layout as it
   * was.
   */
  public final void switchAction(AccountAction accountAction){
    Log.i(TAG, "setAction: %s", accountAction);
    countDownHelper.cancel();
    mReqVerifyCodeTxt.setText(R.string.tip_verifycode_request);
    mReqVerifyCodeTxt.setClickable(true);
    mUserNametxt.setText("");
    mPasswordTxt.setText("");
    mVerifyCodeTxt.setText("");
    mUserNametxt.requestFocus();
    this.action = accountAction;
    switch (this.action){
        default: return;
        case NORMAL_LOGIN:
          mPhoneAreaTipsTxt.setVisibility(View.GONE);
          mLoginHeaderTxt.setText(R.string.login_title);
          mUserNametxt.setHint(R.string.tips_input_login_phone);
          mLoginBtn.setText(R.string.login_tips_login_button);
          mSocailLoginView.setVisibility(View.VISIBLE);
          mForgetPasswordView.setVisibility(View.VISIBLE);
          mPasswordTxt.setHint(R.string.tips_input_pwd);
          mBottomLeftTxt.setVisibility(View.VISIBLE);
          mBottomRightTxt.setVisibility(View.VISIBLE);
          mBottomLeftTxt.setText(R.string.login_tips_bottom_left_register);
          mBottomRightTxt.setText(R.string.off_login_title);
          mPasswordView.setVisibility(View.VISIBLE);
          mPasswordLine.setVisibility(View.VISIBLE);
          mVerifyCodeView.setVisibility(View.GONE);
          mVerifyCodeLine.setVisibility(View.GONE);
          break;
        case AUTHOR_LOGIN:
          mPhoneAreaTipsTxt.setVisibility(View.GONE);
          mLoginHeaderTxt.setText(R.string.off_login_header);
          mUserNametxt.setHint(R.string.login_tips_input_off_account);
          mLoginBtn.setText(R.string.login_tips_login_button);
          mSocailLoginView.setVisibility(View.INVISIBLE);
          mForgetPasswordView.setVisibility(View.INVISIBLE);
          mPasswordTxt.setHint(R.string.tips_input_pwd);
          mBottomLeftTxt.setVisibility(View.VISIBLE);
          mBottomRightTxt.setVisibility(View.VISIBLE);
          mBottomLeftTxt.setText(R.string.login_tips_bottom_left_register);
          mBottomRightTxt.setText(R.string.login_tips_buttom_left_register);
          mPasswordView.setVisibility(View.VISIBLE);
          mPasswordLine.setVisibility(View.VISIBLE);
          mVerifyCodeView.setVisibility(View.GONE);
          mVerifyCodeLine.setVisibility(View.GONE);
          break;
        case BIND_PHONE:
          mPhoneAreaTipsTxt.setVisibility(View.VISIBLE);
          mUserNametxt.setHint(R.string.tips_input_register_phone);
          mLoginHeaderTxt.setText(R.string.bind_phone_title);
          mSocailLoginView.setVisibility(View.INVISIBLE);
          mForgetPasswordView.setVisibility(View.INVISIBLE);
          mLoginBtn.setText(R.string.bind_phone_tip_bottom_button);
          mPasswordView.setVisibility(View.GONE);
          mPasswordLine.setVisibility(View.GONE);
          mVerifyCodeView.setVisibility(View.VISIBLE);
          mVerifyCodeLine.setVisibility(View.VISIBLE);
          mBottomLeftTxt.setVisibility(View.GONE);
          mBottomRightTxt.setVisibility(View.GONE);
          break;
        case NORMAL_REGISTER:
          mPhoneAreaTipsTxt.setVisibility(View.VISIBLE);
          mLoginHeaderTxt.setText(R.string.login_title);
          mUserNametxt.setHint(R.string.register_tips_input_phone);
          mLoginBtn.setText(R.string.login_tips_register_button);
          mSocailLoginView.setVisibility(View.INVISIBLE);
          mForgetPasswordView.setVisibility(View.VISIBLE);
          mPasswordTxt.setHint(R.string.register_tips_input_pwd);
          mBottomLeftTxt.setVisibility(View.VISIBLE);
          mBottomRightTxt.setVisibility(View.VISIBLE);
          mBottomLeftTxt.setText(R.string.login_tips_buttom_left_register);
          mBottomRightTxt.setText(R.string.off_login_title);
          mPasswordView.setVisibility(View.VISIBLE);
          mPasswordLine.setVisibility(View.VISIBLE);
          mVerifyCodeView.setVisibility(View.VISIBLE);
          mVerifyCodeLine.setVisibility(View.VISIBLE);
          break;
    }
  }

  /** A sign-in or registration answer: the account signs in, or the server's message shows. */
  class LoginSubscriber extends Subscriber<AccountResponse> {
    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
      postLoginFailure(-1, e.getMessage());
      ToastUtil.show(R.string.network_error_tip);
    }

    @Override public void onNext(AccountResponse response) {
      if (response.getError() != AccountError.SUCCESS.getError() || response.getMember() == null) {
        postLoginFailure(response.getError(), response.getMsg());
        ToastUtil.show(response.getMsg());
        return;
      }
      handleLoginSuccess(response);
      setResult(RESULT_OK);
      finish();
    }
  }

  final class NormalLoginSubscriber extends LoginSubscriber {
  }

  final class AuthorLoginSubscriber extends LoginSubscriber {
  }

  final class NormalRegisterSubscriber extends LoginSubscriber {
  }

  final class BindPhoneSubscriber extends Subscriber<AccountResponse> {
    private final String phone;

    BindPhoneSubscriber(String phone) {
      this.phone = phone;
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
      ToastUtil.show(R.string.network_error_tip);
    }

    @Override public void onNext(AccountResponse response) {
      if (response.getError() != AccountError.SUCCESS.getError()) {
        ActivityUtils.showMessageDialog(AccountActivity.this, getString(R.string.account_title_bind_fail), response.getMsg());
        return;
      }
      Log.i(TAG, "bound %s", phone);
      setResult(RESULT_OK);
      finish();
    }
  }

  static final class VerifyCodeSubscriber extends Subscriber<WandouResponse> {
    private final AccountActivity activity;
    private final String type;

    VerifyCodeSubscriber(AccountActivity activity, String type) {
      this.activity = activity;
      this.type = type;
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
      ToastUtil.show(R.string.network_error_tip);
    }

    @Override public void onNext(WandouResponse response) {
      if (response.getError() != AccountError.SUCCESS.getError()) {
        ToastUtil.show(response.getMsg());
        return;
      }
      activity.voiceCodeAvailable = true;
      ToastUtil.show("voice".equals(type) ? R.string.tip_verifycode_call_sent : R.string.tip_verifycode_sent);
      activity.startCountDown();
    }
  }
}
