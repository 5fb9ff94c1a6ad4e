/*
 * Exercises following and blocking authors from a feed card, from an author's page and while
 * signed out, plus the blocked-authors list, against the API at ApiConfig.BASE_URL. Before each
 * test the account signs in over HTTP, and its uid, token and nickname go into PreferenceUtil. The
 * same token rides as a ky_auth cookie on the test's own calls, so the app and the test act as one
 * user. The tests then read the served follow and shield lists to check that each action reached
 * the server.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Authors: their page, following and blocking them from a card or the page, and the blocked list. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

  /**
   * The ky_auth value from the latest sign-in, shared by signIn, call and the signed-out test that
   * blanks and then restores it.
   */
  private static String token;

  /** Signs in as the stand-in's user 301 and keeps the account as the sign-in screen does. */
  @Before
  public void signIn() throws IOException {
    StandIn.start();
    Request login = new Request.Builder().url(ApiConfig.BASE_URL + "/account/login")
        .post(new FormBody.Builder().add("phone", "13800000301").add("password", "walks301").build()).build();
    try (Response answer = new OkHttpClient().newCall(login).execute()) {
      // String.valueOf turns a missing Set-Cookie header into "null", so the assertion fails
      // instead of the matcher throwing; the group keeps the value up to its first semicolon.
      Matcher cookie = Pattern.compile("ky_auth=([^;]+)").matcher(String.valueOf(answer.header("Set-Cookie")));
      assertTrue(cookie.find());
      token = cookie.group(1);
    }
    PreferenceUtil.putString("account_uid", "301");
    PreferenceUtil.putString("account_token", token);
    PreferenceUtil.putString("account_nickname", "Mira Hale");
  }

  private static HttpURLConnection call(String method, String path, String form) {
    try {
      // Any /api/v4 in BASE_URL is cut out, since the paths passed in carry their own prefix.
      HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.BASE_URL.replace("/api/v4", "") + path).openConnection();
      connection.setRequestMethod(method);
      // With no token, no cookie is sent and the call goes out signed out.
      if (token != null) {
        connection.setRequestProperty("Cookie", "ky_auth=" + token);
      }
      if (form != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(form.getBytes(StandardCharsets.UTF_8));
        }
      }
      // HttpURLConnection sends the request lazily; reading the response code forces a POST to
      // complete even when the caller ignores the result.
      connection.getResponseCode();
      return connection;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static String get(String path) {
    try {
      // getInputStream throws for an error status, so a failed GET surfaces as
      // UncheckedIOException.
      return new String(call("GET", path, null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static RecyclerView list(Activity activity) {
    // Returns the first RecyclerView in StandIn.views order, or null while the screen has none.
    return (RecyclerView) StandIn.views(activity).stream().filter(v -> v instanceof RecyclerView).findFirst().orElse(null);
  }

  /** The follow feed (each URL a list of its own) on a list screen, its first card's "more" menu open, and the menu's row of that text chosen. */
  private static Activity chooseOnFirstCard(String feed, int choice) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The fragment goes straight into the content area of a bare FragmentActivity, so only the
    // list itself is under test.
    activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, CommonVideoListFragment.newInstance(ApiConfig.BASE_URL + feed)).commit();
    // The known first card title being shown is taken as the feed having loaded.
    StandIn.idleUntil(() -> StandIn.text(activity, "The Lighthouse Keeper") != null);
    // Child 0 is the first card on screen; its action view opens the menu.
    list(activity).getChildAt(0).findViewById(R.id.action).performClick();
    StandIn.choose(choice);
    return activity;
  }

  @Test
  public void blockingAnAuthorFromACardRemovesTheirCards() {
    // The first card's author is blocked: that card leaves the screen while another stays, and the
    // served feed and shield list agree.
    Activity activity = chooseOnFirstCard("/tabs/follow", R.string.block_user);
    StandIn.idleUntil(() -> StandIn.text(activity, "The Lighthouse Keeper") == null);
    assertNotNull(StandIn.text(activity, "Whales Off the Coast"));
    String feed = get("/api/v4/tabs/follow?num=20");
    assertFalse(feed.contains("Chairs That Last"));
    assertTrue(feed.contains("Whales Off the Coast"));
    assertTrue(get("/api/v4/shield/list").contains("Studio Lumen"));
  }

  @Test
  public void followingFromACardReachesTheStandIn() {
    // The author must not be followed yet, or the final wait would pass without the click.
    assertFalse(get("/api/v4/follow/list?uid=301&type=author").contains("Studio Lumen"));
    // Adding ?num=12 makes this feed URL differ from the one the blocking test uses.
    chooseOnFirstCard("/tabs/follow?num=12", R.string.follow);
    StandIn.idleUntil(() -> get("/api/v4/follow/list?uid=301&type=author").contains("Studio Lumen"));
  }

  @Test
  public void unblockingInTheBlockedListRemovesTheRow() {
    // Two authors are blocked directly through the API before the screen opens, so the list starts
    // with two rows.
    call("POST", "/api/v4/shield/add", "itemType=author&itemId=3");
    call("POST", "/api/v4/shield/add", "itemType=author&itemId=5");
    Activity blocked = Robolectric.buildActivity(ShieldMgrActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ShieldMgrActivity.class)).setup().get();
    StandIn.idleUntil(() -> StandIn.text(blocked, "Studio Lumen") != null);
    // The name's grandparent is taken as the whole row that holds the delete action.
    View row = (View) StandIn.text(blocked, "Studio Lumen").getParent().getParent();
    row.findViewById(R.id.action_delete).performClick();
    StandIn.idleUntil(() -> StandIn.text(blocked, "Studio Lumen") == null);
    assertNotNull(StandIn.text(blocked, "Tempo House"));
    String left = get("/api/v4/shield/list");
    assertFalse(left.contains("Studio Lumen"));
    assertTrue(left.contains("Tempo House"));
  }

  /** The page of the author with the id, opened by its route. */
  private static Activity authorPage(int id) {
    Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://pgc/detail/" + id + "/?userType=PGC"));
    Activity page = Robolectric.buildActivity(PgcDetailActivity.class, route).setup().get();
    // The more icon becoming visible is taken as the page having loaded.
    StandIn.idleUntil(() -> page.findViewById(R.id.moreIcon).getVisibility() == View.VISIBLE);
    return page;
  }

  @Test
  public void anAuthorsPageShowsTheServedHeaderAndCounts() {
    // The author is followed first, and the served detail is fetched before the page opens, so
    // both reflect the follow.
    call("POST", "/api/v4/follow/add", "itemType=author&itemId=3");
    String served = get("/api/v4/pgcs/detail/tab?id=3&userType=PGC");
    Activity page = authorPage(3);
    assertEquals("Studio Lumen", ((TextView) page.findViewById(R.id.nameTextView)).getText().toString());
    assertNotNull(StandIn.text(page, "Design stories and short animated films."));
    // Pairs each count view with its served key: videos with videoCount, fans with followCount and
    // following with myFollowCount. The first match of each key must equal the view's text, with
    // the key name as the failure message.
    int[] views = {R.id.videoCntTxt, R.id.fansCountTxt, R.id.followCountTxt};
    String[] counts = {"videoCount", "followCount", "myFollowCount"};
    for (int i = 0; i < views.length; i++) {
      Matcher count = Pattern.compile("\"" + counts[i] + "\":(\\d+)").matcher(served);
      assertTrue(count.find());
      assertEquals(counts[i], count.group(1), ((TextView) page.findViewById(views[i])).getText().toString());
    }
  }

  @Test
  public void theCountsOfAPageThatFailedToLoadOpenNothing() {
    // Id 999 is expected to fail to load.
    Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://pgc/detail/999/?userType=PGC"));
    Activity page = Robolectric.buildActivity(PgcDetailActivity.class, route).setup().get();
    // The wait ends once networkErrorViewStub no longer finds a ViewStub, meaning the stub has
    // been replaced.
    StandIn.idleUntil(() -> !(page.findViewById(R.id.networkErrorViewStub) instanceof ViewStub));
    page.findViewById(R.id.fans_count_view).performClick();
    page.findViewById(R.id.follow_count_view).performClick();
    // With no details loaded, tapping the fan and follow counts must start no screen.
    assertNull(shadowOf(page).getNextStartedActivity());
  }

  @Test
  public void followingAndBlockingFromThePageReachTheStandIn() {
    Activity page = authorPage(3);
    FollowButton follow = page.findViewById(R.id.actionFollow);
    follow.performClick();
    // The button turns selected once the follow is done; only then is the served follow list
    // checked.
    StandIn.idleUntil(follow::isSelected);
    assertTrue(get("/api/v4/follow/list?uid=301&type=author").contains("Studio Lumen"));
    page.findViewById(R.id.moreIcon).performClick();
    StandIn.choose(R.string.block_user);
    StandIn.idleUntil(() -> get("/api/v4/shield/list").contains("Studio Lumen"));
  }

  @Test
  public void blockingSignedOutIsSentOnceSignedIn() {
    // An empty token reads as signed out, so blocking first starts sign-in for a result.
    PreferenceUtil.putString("account_token", "");
    Activity page = authorPage(5);
    page.findViewById(R.id.moreIcon).performClick();
    StandIn.choose(R.string.block_user);
    Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
    // The token is restored before the result is delivered, because the block is sent on RESULT_OK
    // and needs the signed-in account.
    PreferenceUtil.putString("account_token", token);
    shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
    StandIn.idleUntil(() -> get("/api/v4/shield/list").contains("Tempo House"));
  }
}
