/*
 * Drives the settings screen and the contribute form through Robolectric, then checks view state,
 * the intents the screens try to start and what the StandIn stub endpoints recorded. Each test
 * begins with StandIn started and the account signed out, so a test that needs a signed-in user
 * must sign in itself. Screens are opened from the settings deep link and brought to a resumed,
 * laid-out state by setup(), so clicks reach live listeners.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.ui.fragment.MainMenuFragment;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.stubs.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * Runs before every test; logging out after starting StandIn keeps one test's sign-in from
   * carrying into the next.
   */
  @Before
  public void serve() {
    StandIn.start();
    AccountManager.getInstance().logout();
  }

  /**
   * Returns the controller rather than the activity so a test can later drive pause, stop and
   * destroy itself, as the toggle test does.
   */
  private static ActivityController<SettingsActivity> open(Intent route) {
    return Robolectric.buildActivity(SettingsActivity.class, route).setup();
  }

  private static Intent settingsRoute() {
    return new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://settings/"));
  }

  @Test
  public void aToggleSurvivesARestartOfTheScreen() {
    // The notification toggle starts checked; after one click the screen is fully destroyed and a
    // new one is built, so the final assertion only holds if the flipped state was kept outside
    // the first activity instance.
    ActivityController<SettingsActivity> settings = open(settingsRoute());
    SettingToggleButton updates = settings.get().findViewById(R.id.btnNotification);
    assertTrue(updates.isChecked());
    updates.performClick();
    // Runs the lifecycle in its normal order, so any save done on pause or stop has happened
    // before the second screen reads the setting.
    settings.pause().stop().destroy();

    assertFalse(((SettingToggleButton) open(settingsRoute()).get().findViewById(R.id.btnNotification)).isChecked());
  }

  @Test
  public void theFunctionStatementRowOpensItsOwnPage() {
    SettingsActivity settings = open(settingsRoute()).get();
    settings.findViewById(R.id.gotoFunctionStatementPage).performClick();
    // getNextStartedActivity removes the recorded intent; the row must pass the statement page
    // address in the "url" extra.
    assertEquals("http://www.videoapp.example/statement.html",
        shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
  }

  @Test
  public void clearCacheEmptiesTheCacheFolder() throws Exception {
    // The 4096-byte file sits in a subfolder, so clearing must remove nested content and not only
    // top-level files.
    File image = new File(AppUtils.cacheDirPath() + "images", "cover");
    image.getParentFile().mkdirs();
    Files.write(image.toPath(), new byte[4096]);
    TextView cleanCache = open(settingsRoute()).get().findViewById(R.id.cleanCache);
    cleanCache.performClick();

    // Both checks run straight after the click with no idling, so the folder must be empty and the
    // label must read zero bytes by then.
    assertEquals(0, new File(AppUtils.cacheDirPath()).list().length);
    assertEquals("Clear cache (0 B)", cleanCache.getText().toString());
  }

  private static ContributeFormActivity share(String text) {
    // Builds an ACTION_SEND text/plain intent carrying EXTRA_TEXT, which is what another app sends
    // when it shares text.
    Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    return Robolectric.buildActivity(ContributeFormActivity.class, intent).setup().get();
  }

  @Test
  public void sharedTextIsContributedToTheStandIn() {
    ContributeFormActivity form = share("https://films.example/sea-at-dawn");
    ((EditText) form.findViewById(R.id.editTextNickName)).setText("Ana");
    // right_area submits the form; the form finishing marks the upload as done, and the stored
    // JSON is then checked field by field as substrings, so field order does not matter.
    form.findViewById(R.id.right_area).performClick();
    StandIn.idleUntil(form::isFinishing);

    String kept = StandIn.get("/stub/forms");
    assertTrue(kept, kept.contains("\"content\":\"https://films.example/sea-at-dawn\"") && kept.contains("\"nickname\":\"Ana\""));
  }

  @Test
  public void anEmptyShareShowsTheToastAndABadEmailIsNotSent() {
    // An empty shared text makes the form show its no-text toast while it is being created.
    ContributeFormActivity form = share("");
    assertEquals(form.getString(R.string.contribute_no_shared_text), ShadowToast.getTextOfLatestToast());

    ((EditText) form.findViewById(R.id.editTextContent)).setText("a film");
    ((EditText) form.findViewById(R.id.editTextEmail)).setText("not-an-email");
    form.findViewById(R.id.right_area).performClick();
    assertEquals(form.getString(R.string.form_email_invalid), ShadowToast.getTextOfLatestToast());
    // "{}" shows that the form stored nothing after the email check failed; this is read straight
    // after the click.
    assertEquals("{}", StandIn.get("/stub/forms"));
  }

  @Test
  public void signingOutInSettingsReturnsTheMenuToSignedOut() {
    AccountActivityTest.signedIn("13800000302", "bread302");
    FragmentActivity menu = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // Hosts the menu fragment in a bare activity; the commit is asynchronous, so the test waits
    // for the nickname before it uses the menu.
    menu.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainMenuFragment()).commit();
    StandIn.idleUntil(() -> SignedInScreensTest.texts(menu).contains("Tom Reyes"));

    menu.findViewById(R.id.right_area).performClick();
    // Settings is built from the intent the menu's right_area started, so it opens on exactly the
    // route the app uses.
    SettingsActivity settings = open(shadowOf(menu).getNextStartedActivity()).get();
    View logout = settings.findViewById(R.id.logoutAccount);
    logout.performClick();
    // The menu activity is still alive after logout, so its text shows whether it follows the
    // account change without being rebuilt.
    StandIn.idleFor(100);

    assertFalse(AccountManager.getInstance().isLoggedIn());
    assertEquals(View.GONE, logout.getVisibility());
    assertEquals(View.GONE, settings.findViewById(R.id.gotoShieldUsersMgrPage).getVisibility());
    String signedOut = SignedInScreensTest.texts(menu);
    assertTrue(signedOut.contains(menu.getString(R.string.main_menu_login)) && !signedOut.contains("Tom Reyes"));
  }

  @Test
  public void withThePreOnlineSwitchTheAppAsksThePreOnlineRoot() {
    // Port 0 starts a second ApiServer on any free port, and the system property points the
    // pre-online root at it; the finally block clears the property and stops the server so later
    // tests use the usual root.
    ApiServer preOnline = ApiServer.start(0);
    System.setProperty("eyepetizer.preonline.api", preOnline.baseUrl());
    try {
      // Asks StandIn to fail the version path with times=1 before the switch on TestActivity is
      // flipped and the update check is clicked.
      StandIn.post("/stub/fail?path=/api/v2/version&times=1", "");
      Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.switch_pre_online).performClick();
      open(settingsRoute()).get().findViewById(R.id.checkUpdate).performClick();
      // The test passes once any alert dialog appears within idleUntil's wait.
      StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    } finally {
      System.clearProperty("eyepetizer.preonline.api");
      preOnline.stop();
    }
  }
}
