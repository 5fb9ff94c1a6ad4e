/*
 * Checks the screens that change with the account: main menu, favourites, notifications, follows,
 * messages and history. It does this by hosting fragments in bare activities, or by building
 * activities from the intents those screens start. texts() flattens every visible view into
 * newline-separated strings, so most assertions are substring checks on what a user could see;
 * SettingsTest reuses it. Sign-in goes through AccountActivityTest helpers and sign-out through
 * AccountManager.logout(). The JSON of the stub account store, read through stored(), confirms
 * server-side effects. Each test starts with StandIn running and no user signed in.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.ui.fragment.MainMenuFragment;
import com.brarofen.eyepetizer.ui.fragment.NewNotifyFragment;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SignedInScreensTest {

  @Before
  public void serve() {
    StandIn.start();
    AccountManager.getInstance().logout();
  }

  /**
   * Starts at the window's decor view, so toolbar text is included; dialogs have their own windows
   * and are not.
   */
  static String texts(Activity screen) {
    StringBuilder texts = new StringBuilder();
    collect(screen.getWindow().getDecorView(), texts);
    return texts.toString();
  }

  /**
   * Walks depth-first with a parent before its children and stops at the first view that is not
   * VISIBLE. Text under a GONE or INVISIBLE ancestor is skipped even when the child itself is
   * VISIBLE; for example, a GONE sign-in panel adds none of its labels. Every TextView subclass,
   * including buttons and edit fields, adds its text followed by a newline.
   */
  private static void collect(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      texts.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  /**
   * The fragment commit is asynchronous, so idleFor(100) lets the transaction and the menu's first
   * loads run before callers read its views.
   */
  private static FragmentActivity menu() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainMenuFragment()).commit();
    StandIn.idleFor(100);
    return host;
  }

  /** Favourites the video as the signed-in user, as the detail's favourite button does. */
  private static void favourite(int videoId) {
    // Sends a POST with the ky_auth cookie carrying the current token, so the server treats the
    // request as coming from the signed-in user. Any status other than 200 fails the test, and an
    // IOException is rethrown unchecked so callers need no throws clause.
    try {
      HttpURLConnection post = (HttpURLConnection) new URL(
          AppUtils.apiRoot() + "/api/v4/collection/add?id=" + videoId).openConnection();
      post.setRequestMethod("POST");
      post.setRequestProperty("Cookie", "ky_auth=" + AccountManager.getInstance().getToken());
      assertEquals(200, post.getResponseCode());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Test
  public void theMenuShowsTheNicknameAndFavouritesListAFavouritedVideo() {
    FragmentActivity menu = menu();
    // Before sign-in the menu shows the login label; the same menu instance must show the nickname
    // after signedIn and a short idle.
    assertTrue(texts(menu).contains(menu.getString(R.string.main_menu_login)));
    AccountActivityTest.signedIn("13800000302", "bread302");
    StandIn.idleFor(100);
    assertTrue(texts(menu).contains("Tom Reyes"));

    favourite(7);
    // Video 7 is favourited over HTTP outside the app, so the favourites screen opened from the
    // menu must fetch it from the server.
    menu.findViewById(R.id.textViewFavorite).performClick();
    Intent route = shadowOf(menu).getNextStartedActivity();
    FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class, route).setup().get();
    StandIn.idleUntil(() -> texts(favourites).contains("Cello in an Empty Hall"));

    // The sign-out check reuses the first menu, which must drop the nickname and show the login
    // label again.
    AccountManager.getInstance().logout();
    StandIn.idleFor(100);
    String signedOut = texts(menu);
    assertTrue(signedOut.contains(menu.getString(R.string.main_menu_login)));
    assertTrue(!signedOut.contains("Tom Reyes"));
  }

  @Test
  public void anAuthorSignedInOnTheSignInScreenHasTheBadgeOnTheMenu() {
    AccountActivity screen = AccountActivityTest.openSignIn();
    // tv_right is clicked before the username and password are typed, and the screen finishing
    // marks the sign-in as complete.
    AccountActivityTest.click(screen, R.id.tv_right);
    AccountActivityTest.type(screen, R.id.et_account_username, "kitchen-notes");
    AccountActivityTest.type(screen, R.id.et_account_password, "sourdough");
    AccountActivityTest.click(screen, R.id.tv_login);
    StandIn.idleUntil(screen::isFinishing);
    FragmentActivity menu = menu();
    StandIn.idleUntil(() -> menu.findViewById(R.id.author_icon).getVisibility() == View.VISIBLE);
    assertTrue(texts(menu).contains("Kitchen Notes"));
    menu.findViewById(R.id.gotoProfileBtn).performClick();
    // The profile route carries the signed-in uid together with userType=NORMAL and isAuthor=true.
    assertEquals("eyepetizer://pgc/detail/" + AccountManager.getInstance().getUid() + "/?userType=NORMAL&isAuthor=true",
        shadowOf(menu).getNextStartedActivity().getDataString());
    AccountManager.getInstance().logout();
    // Checked with no idle after logout, so the badge must hide at once.
    assertEquals(View.GONE, menu.findViewById(R.id.author_icon).getVisibility());
  }

  @Test
  public void theProfileAdShowsOnlyInsideItsWindowAndOpensItsPage() {
    // Waits until the online config is loaded, so the first menu is built from the fetched config,
    // which has no profile ad.
    StandIn.idleUntil(() -> ShareHelper.getOnlineConfig() != null);
    assertEquals(View.GONE, menu().findViewById(R.id.advertiseImage).getVisibility());
    long now = System.currentTimeMillis();
    // Writes a config whose ad window runs from one minute before now to one minute after. With
    // now = 1,000,000 ms the window is 940,000 to 1,060,000, so now falls inside it. Only the menu
    // built after this write is checked.
    PreferenceUtil.putString("online_config", "{\"profilePageAd\":{\"imageUrl\":\"" + StandIn.ROOT
        + "/files/img/profile-ad.png\",\"startTime\":" + (now - 60_000) + ",\"endTime\":" + (now + 60_000)
        + ",\"actionUrl\":\"eyepetizer://detail/16\",\"adTrack\":[]}}");
    FragmentActivity menu = menu();
    assertEquals(View.VISIBLE, menu.findViewById(R.id.advertiseImage).getVisibility());
    menu.findViewById(R.id.advertiseImage).performClick();
    assertEquals("eyepetizer://detail/16", shadowOf(menu).getNextStartedActivity().getDataString());
  }

  @Test
  public void fiveTapsOnTheVersionTurnOnDeveloperMode() {
    FragmentActivity menu = menu();
    // Four taps must leave the developer flag false and the fifth must set it, so the threshold is
    // exactly five taps.
    for (int i = 0; i < 4; i++) {
      menu.findViewById(R.id.versionNameText).performClick();
    }
    assertTrue(!PreferenceUtil.getBoolean("IN_DEVELOPER_MODE", false));
    menu.findViewById(R.id.versionNameText).performClick();
    assertTrue(PreferenceUtil.getBoolean("IN_DEVELOPER_MODE", false));
  }

  @Test
  public void editingFavouritesRemovesTheSelectedOnesThenAll() {
    AccountActivityTest.signedIn("13800000301", "walks301");
    // The launch intent is read from the application's record of started activities and not from
    // the launching activity's.
    FavoriteActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), AccountManager.getInstance().getUid());
    Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class, route).setup().get();
    StandIn.idleUntil(() -> texts(favourites).contains("Whales Off the Coast"));
    ViewGroup list = favourites.findViewById(R.id.recyclerView);

    // right_area enters edit mode; clicking the first row selects it, and removeSelected deletes
    // only that row. The waits count the RecyclerView's laid-out children.
    favourites.findViewById(R.id.right_area).performClick();
    list.getChildAt(0).performClick();
    favourites.findViewById(R.id.removeSelected).performClick();
    StandIn.idleUntil(() -> list.getChildCount() == 1);
    // After the first row is removed, one favourite is left and the store's array holds just its
    // id.
    assertEquals("[5]", stored("favourites"));
    assertTrue(texts(favourites).contains("Sourdough From Scratch"));

    favourites.findViewById(R.id.right_area).performClick();
    favourites.findViewById(R.id.removeAll).performClick();
    StandIn.idleUntil(() -> list.getChildCount() == 0);
    assertEquals("[]", stored("favourites"));
  }

  private static String stored(String field) {
    // Fetches the account JSON and keeps only the array that follows "field":. (?s) lets .* cross
    // newlines. The leading greedy .* means the last occurrence wins if the field appears twice.
    // [^\]]* stops at the first ], so only flat arrays such as "[5]" or "[]" come out whole. For
    // {"uid":301,"favourites":[5]} this returns "[5]". If the field is missing there is no match
    // and the whole JSON comes back, so equality checks fail instead of throwing.
    String state = StandIn.get("/stub/account?uid=" + AccountManager.getInstance().getUid());
    return state.replaceAll("(?s).*\"" + field + "\":(\\[[^\\]]*\\]).*", "$1");
  }

  @Test
  public void theMenuOpensMessagesAndFollowsWhichAskToSignInOnceSignedOut() {
    FragmentActivity menu = menu();
    // Messages open and load while signed out; follows are checked only after sign-in.
    menu.findViewById(R.id.messageTextView).performClick();
    Activity messages = Robolectric.buildActivity(MessageBoxActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    StandIn.idleUntil(() -> texts(messages).contains("Summer by the Sea"));

    AccountActivityTest.signedIn("13800000301", "walks301");
    menu.findViewById(R.id.followTextView).performClick();
    Intent route = shadowOf(menu).getNextStartedActivity();
    // The follow route carries the signed-in uid 301.
    assertEquals("eyepetizer://userFollow/301", route.getDataString());
    Activity follows = Robolectric.buildActivity(UserFollowActivity.class, route).setup().get();
    StandIn.idleUntil(() -> texts(follows).contains("Field Recordings"));
    assertTrue(texts(follows).contains("Open Road Films"));

    AccountManager.getInstance().logout();
    menu.findViewById(R.id.followTextView).performClick();
    // Once signed out, the same follows row routes to the sign-in link instead.
    assertEquals("eyepetizer://account/login", shadowOf(menu).getNextStartedActivity().getDataString());
  }

  @Test
  public void notificationsListTheUsersMessagesOnlyWhileSignedIn() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, NewNotifyFragment.newInstance()).commit();
    // Polls for the account panel because the fragment's view exists only after the asynchronous
    // commit has run.
    StandIn.idleUntil(() -> host.findViewById(R.id.mAccountView) != null);
    View signInPanel = host.findViewById(R.id.mAccountView);
    assertEquals(View.VISIBLE, signInPanel.getVisibility());
    host.findViewById(R.id.login_button).performClick();
    assertEquals("eyepetizer://account/login", shadowOf(host).getNextStartedActivity().getDataString());

    AccountActivityTest.signedIn("13800000302", "bread302");
    StandIn.idleUntil(() -> texts(host).contains("Mira Hale"));
    // Once a sender's name appears the sign-in panel is GONE, and logout must make it VISIBLE
    // again and hide the list's text.
    assertEquals(View.GONE, signInPanel.getVisibility());
    AccountManager.getInstance().logout();
    StandIn.idleFor(100);
    assertEquals(View.VISIBLE, signInPanel.getVisibility());
    assertTrue(!texts(host).contains("Mira Hale"));
  }

  @Test
  public void aVideoPlayedOnTheDetailIsInTheHistory() {
    // Reuses NewDetailActivityTest's setup so the served videos play.
    new NewDetailActivityTest().serve(); // on Wi-Fi, the served videos play
    AccountActivityTest.signedIn("13800000302", "bread302");
    NewDetailActivity detail = NewDetailActivityTest.open("eyepetizer://detail/1");
    // Playback must record video 1 as the only history entry in the stub store before the history
    // screen is opened.
    StandIn.idleUntil(() -> "[1]".equals(stored("history")));
    detail.finish();

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    HistoryActivity.launch(from);
    HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    StandIn.idleUntil(() -> texts(history).contains("A Morning in Lisbon"));
  }

  @Test
  public void historyOpensSignInWhenSignedOut() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    // Signed out, launch goes straight to the sign-in link and does not open the history screen.
    HistoryActivity.launch(from);
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals("eyepetizer://account/login", next.getDataString());
  }
}
