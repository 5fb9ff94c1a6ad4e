/*
 * Drives sign-in, registration, phone binding and their local input checks on AccountActivity, and
 * reads the account records kept by the server through StandIn.get. Screens are reached through
 * LoginNavigator's route and filled in by setting text directly. click idles the main looper after
 * each tap, so posted work runs before the next check. The package-private static helpers can be
 * used by other tests in this package to sign in the same ways.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

  @Before
  public void serve() {
    StandIn.start();
    // AccountManager is one shared instance from getInstance, so each test logs out first and
    // starts signed out whatever an earlier test left.
    AccountManager.getInstance().logout();
  }

  /** The sign-in screen as the menu's sign-in text opens it: through its route. */
  static AccountActivity openSignIn() {
    Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
    LoginNavigator.navigateToLogin(menu);
    // navigateToLogin only asks the menu to start the screen; the screen is built from that
    // recorded intent.
    Intent intent = shadowOf(menu).getNextStartedActivity();
    return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
  }

  static void type(Activity screen, int id, String text) {
    ((TextView) screen.findViewById(id)).setText(text);
  }

  static void click(Activity screen, int id) {
    // Asserting enabled first makes a tap the user could not make fail the test here.
    assertTrue(screen.findViewById(id).isEnabled());
    screen.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Signs in through the account API as the sign-in screen does, without the screen. */
  static void signedIn(String phone, String password) {
    // toBlocking().single() waits for the login answer and fails unless exactly one arrives;
    // handleLoginSuccess then stores it as the screen would.
    AccountActivity.handleLoginSuccess(ApiManager.getNormalAccountApi().normalLogin(phone, password).toBlocking().single());
    assertTrue(AccountManager.getInstance().isLoggedIn());
  }

  static void signIn(String phone, String password) {
    AccountActivity screen = openSignIn();
    type(screen, R.id.et_account_username, phone);
    type(screen, R.id.et_account_password, password);
    click(screen, R.id.tv_login);
    StandIn.idleUntil(screen::isFinishing);
  }

  @Test
  public void registerWithACodeThenSignIn() {
    AccountActivity screen = openSignIn();
    click(screen, R.id.tv_left);
    type(screen, R.id.et_account_username, "13912345678");
    click(screen, R.id.tv_req_verifycode);
    TextView codeButton = screen.findViewById(R.id.tv_req_verifycode);
    // A countdown, shown as text ending in "s" with the button no longer clickable, is taken as
    // proof that the code request went out.
    StandIn.idleUntil(() -> codeButton.getText().toString().endsWith("s") && !codeButton.isClickable());
    // The issued code is read from the /stub/account record; the regex keeps only the digits of
    // "code", and returns the whole body unchanged if there is no code.
    String code = StandIn.get("/stub/account?phone=13912345678").replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    type(screen, R.id.et_account_password, "secret1");
    type(screen, R.id.et_account_verify_code, code);
    click(screen, R.id.tv_login);
    StandIn.idleUntil(screen::isFinishing);
    // The expected nickname is built from the phone's last four digits, here 5678.
    assertEquals("User 5678", AccountManager.getInstance().getNickname());

    AccountManager.getInstance().logout();
    // Signing in again through the screen with the same password shows the registration stored it.
    signIn("13912345678", "secret1");
    assertTrue(AccountManager.getInstance().isLoggedIn());
    assertEquals("User 5678", AccountManager.getInstance().getNickname());
  }

  @Test
  public void aWrongPasswordShowsTheServersMessage() {
    AccountActivity screen = openSignIn();
    type(screen, R.id.et_account_username, "13800000301");
    type(screen, R.id.et_account_password, "not-the-one");
    click(screen, R.id.tv_login);
    // The server's message arrives later, so the test waits for a toast before checking its text.
    StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
    assertFalse(AccountManager.getInstance().isLoggedIn());
  }

  @Test
  public void aShortPasswordOrABadPhoneStopsBeforeTheServer() {
    AccountActivity screen = openSignIn();
    type(screen, R.id.et_account_username, "13800000301");
    // The password is padded with spaces; the toast is checked with no wait, so this rejection
    // happens locally before any request.
    type(screen, R.id.et_account_password, " 12345 ");
    click(screen, R.id.tv_login);
    assertEquals(screen.getString(R.string.login_tips_pwd_error), ShadowToast.getTextOfLatestToast());

    click(screen, R.id.tv_left);
    // A number written with a country code and spaces is rejected locally; the /stub/account
    // record for its digits then shows that no code was issued.
    type(screen, R.id.et_account_username, "+86 166 1234 5678");
    click(screen, R.id.tv_req_verifycode);
    assertEquals(screen.getString(R.string.tip_error_phone_failure), ShadowToast.getTextOfLatestToast());
    assertEquals("{\"code\":null}", StandIn.get("/stub/account?phone=16612345678"));
  }

  @Test
  public void theForgottenPasswordLinkOpensItsWebPage() {
    AccountActivity screen = openSignIn();
    click(screen, R.id.v_forget_password);
    Intent page = shadowOf(screen).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    // The forgotten-password link opens WebViewActivity with the page in its "url" extra.
    assertEquals("http://www.app-site.example/account/forget.html", page.getStringExtra("url"));
  }

  @Test
  public void aWeChatSignInAnswersThroughWXEntryActivityThenBindsAPhone() {
    AccountActivity screen = openSignIn();
    click(screen, R.id.iv_login_wechat);
    // The WeChat sign-in request is started from the application; feeding that intent to
    // WXEntryActivity plays WeChat's answer.
    Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    // After that sign-in the screen moves to BIND_PHONE, and the account already has a nickname
    // starting "WECHAT user".
    StandIn.idleUntil(() -> screen.action == AccountActivity.AccountAction.BIND_PHONE);
    assertTrue(AccountManager.getInstance().getNickname().startsWith("WECHAT user"));

    type(screen, R.id.et_account_username, "13700001111");
    click(screen, R.id.tv_req_verifycode);
    StandIn.idleUntil(() -> !screen.findViewById(R.id.tv_req_verifycode).isClickable());
    String code = StandIn.get("/stub/account?phone=13700001111").replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    type(screen, R.id.et_account_verify_code, code);
    click(screen, R.id.tv_login);
    StandIn.idleUntil(screen::isFinishing);
    // Binding is confirmed when the /stub/account record for the signed-in uid holds the new
    // telephone.
    assertTrue(StandIn.get("/stub/account?uid=" + AccountManager.getInstance().getUid()).contains("\"telephone\":\"13700001111\""));
  }
}
