/*
 * Robolectric tests that drive the video detail screens end to end. Each test opens a route or
 * builds a detail activity and lets the main looper run until the screen shows what StandIn
 * serves. It then clicks, swipes or presses back, and checks texts, player state and started
 * intents. open sends a link through UrlRouter from a plain activity and checks that the manifest
 * resolves it to NewDetailActivity, while detailFromFeed reaches DetailActivity by tapping a card
 * in a feed. runUntil is the shared wait: it moves the main looper's clock in 100 ms steps, so
 * loads, playback and animations finish without real waiting. Setup fixes media length at two
 * seconds and the network at Wi-Fi, so a video can play to its end within a few of those steps.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

  @Before
  public void serve() {
    StandIn.start();
    // the served videos last two seconds; the device is on Wi-Fi
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
    // Wi-Fi is set as the active, connected network; setActiveNetworkInfo replaces whatever the
    // connectivity shadow reported before.
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Opens the route from a screen as the app does, and starts the screen the manifest picks. */
  static NewDetailActivity open(String route) {
    // A bare Activity, set up to a resumed state, is the screen the route is opened from; its
    // shadow records the intent UrlRouter starts.
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    UrlRouter.open(from, route);
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Resolving through the package manager checks the manifest's intent filters rather than any
    // class the intent names, so a route that resolves to another screen fails here.
    assertEquals(NewDetailActivity.class.getName(), screenOf(from, intent));
    // The detail screen is built from the same intent the router produced, so its data and extras
    // match a launch from the app.
    return Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
  }

  private static String text(Activity activity, int id) {
    TextView view = activity.findViewById(id);
    // Returns null while the id is not in the layout, and the waits treat that as not yet loaded.
    return view == null ? null : view.getText().toString();
  }

  private static String screenOf(Activity from, Intent intent) {
    return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
  }

  /** Lets the main looper's clock run on until the condition holds, for at most 30 s. */
  private static void runUntil(BooleanSupplier condition) {
    // The 30 s limit is wall-clock time, not looper time, so a condition that never holds fails
    // after about 30 real seconds, whatever the looper's clock has reached.
    long end = System.currentTimeMillis() + 30_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting", System.currentTimeMillis() < end);
      // Each pass moves the looper's clock 100 ms and runs posted work and timed callbacks due in
      // that span; the short sleep lets work on other threads move on in real time between steps.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt is rethrown unchecked, so the test fails instead of waiting on.
        throw new IllegalStateException(e);
      }
    }
  }

  @Test
  public void detailRouteShowsTheServedVideo() {
    NewDetailActivity activity = open("eyepetizer://detail/1");
    // The test waits only for the meta line and then reads the other fields in the same pass, so
    // they must be bound no later than it.
    runUntil(() -> text(activity, R.id.videoDetailMetaTextView) != null);
    assertEquals("A Morning in Lisbon", text(activity, R.id.title));
    // The meta line joins the tag and the duration as "#tag / mm:ss".
    assertEquals("#Travel / 03:34", text(activity, R.id.videoDetailMetaTextView));
    assertEquals("77", text(activity, R.id.actionFavorites));
    assertEquals("23", text(activity, R.id.actionShare));
    assertEquals("7", text(activity, R.id.actionReply));
  }

  @Test
  public void inPortraitThePlayingVideoLeavesRoomForTheDetailsBelowIt() {
    NewDetailActivity activity = open("eyepetizer://detail/1");
    // Playing means the player has taken its place on screen; a zero height for the container
    // below would mean the player filled the whole screen.
    runUntil(() -> activity.videoPlayer.getState() == PlayerEngine.STATE_PLAYING);
    assertTrue(activity.findViewById(R.id.detail_fragment_container).getHeight() > 0);
  }

  @Test
  public void theVideoPlaysToItsEndWhichOffersTheNextRelatedVideo() {
    NewDetailActivity activity = open("eyepetizer://detail/1");
    runUntil(() -> activity.videoPlayer.getState() == PlayerEngine.STATE_PLAYING);
    // With the two-second media set in setup, playback ends within a few steps and the next-video
    // panel shows.
    runUntil(() -> activity.findViewById(R.id.next_container).isShown());
    // The state is read after the panel shows, so the panel must not show before the player
    // reports completion.
    assertEquals(PlayerEngine.STATE_COMPLETED, activity.videoPlayer.getState());
    assertEquals("Night Train to Vienna", text(activity, R.id.next_video_title));

    // Tapping the panel plays the next related video in the same screen, and the title in the
    // player's model confirms which one.
    activity.findViewById(R.id.next_container).performClick();
    runUntil(() -> activity.videoPlayer.getState() == PlayerEngine.STATE_PLAYING);
    assertEquals("Night Train to Vienna", activity.videoPlayer.getVideoModel().getTitle());
  }

  @Test
  public void theRelatedVideosListAndTheChosenOneOpens() {
    NewDetailActivity detail = open("eyepetizer://detail/1");
    // The wait treats a missing openDetailMore view as not yet loaded.
    runUntil(() -> detail.findViewById(R.id.openDetailMore) != null);
    detail.findViewById(R.id.openDetailMore).performClick();
    // The intent the click started is built into a real DetailMoreActivity, so the list it shows
    // can be checked.
    DetailMoreActivity more = Robolectric.buildActivity(DetailMoreActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    runUntil(() -> StandIn.text(more, "Night Train to Vienna") != null);
    // The more screen's title holds the current video while its list holds the related ones.
    assertEquals("A Morning in Lisbon", text(more, R.id.title));
    // tapCard returns an Intent, checked here as the one the tap starts; its DataListHelper extra
    // carries the list positioned at the tapped video, id 2.
    Intent opened = StandIn.tapCard(more, "Crossing the Atacama");
    assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(2, ((DataListHelper) opened.getParcelableExtra("argu_data_list_helper")).getDataList()
        .getPageHelper().getCurrentVideoModel().getId());
  }

  @Test
  public void theTagsOfTheVideoListAndCancelCloses() {
    NewDetailActivity detail = open("eyepetizer://detail/1");
    // The tag line joins the tags, each with its # prefix, with two spaces between them.
    runUntil(() -> "#Travel  #City Life".equals(text(detail, R.id.detail_tags)));
    detail.findViewById(R.id.detail_tags).performClick();
    VideoTagListActivity tags = Robolectric.buildActivity(VideoTagListActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    assertNotNull(StandIn.text(tags, "#Travel"));
    assertNotNull(StandIn.text(tags, "#City Life"));
    StandIn.text(tags, "Cancel").performClick();
    // isFinishing is true right after the click, with no idling, so Cancel finishes the screen at
    // once.
    assertTrue(tags.isFinishing());
  }

  @Test
  public void favouriteAsksToSignInThenReachesTheUsersStoreAndShows() {
    NewDetailActivity signedOut = open("eyepetizer://detail/1");
    // Waiting for the count makes sure the screen has loaded before the click.
    runUntil(() -> "77".equals(text(signedOut, R.id.actionFavorites)));
    signedOut.findViewById(R.id.actionFavorites).performClick();
    // Signed out, the favourite click opens the login link instead of changing the count.
    assertEquals("eyepetizer://account/login", shadowOf(signedOut).getNextStartedActivity().getDataString());

    // The sign-in carries over to the screen opened next, which is why the second click can
    // favourite.
    AccountActivityTest.signIn("13800000302", "bread302");
    NewDetailActivity detail = open("eyepetizer://detail/1");
    runUntil(() -> "77".equals(text(detail, R.id.actionFavorites)));
    detail.findViewById(R.id.actionFavorites).performClick();
    // The selected state is set after the request returns, so the test waits for it before reading
    // the count: 77 becomes 78.
    runUntil(() -> detail.findViewById(R.id.actionFavorites).isSelected());
    assertEquals("78", text(detail, R.id.actionFavorites));
    // The account's JSON now lists video id 1 among its favourites.
    assertTrue(StandIn.get("/stub/account?uid=302").contains("\"favourites\":[1]"));

    // A fresh screen for the same video reads the stored favourite back: count 78 and the icon
    // selected.
    NewDetailActivity again = open("eyepetizer://detail/1");
    runUntil(() -> "78".equals(text(again, R.id.actionFavorites)));
    assertTrue(again.findViewById(R.id.actionFavorites).isSelected());
  }

  /** A finger drawn across the view from x0 to x1, at the height y. */
  private static void swipe(View view, float x0, float x1, float y) {
    // All events share one down time, so the views see a single continuous gesture.
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
    for (int step = 1; step <= 10; step++) {
      // Ten moves step evenly along x, 30 ms apart: from 0.9 to 0.1 of a 1000 px width, each step
      // moves 80 px to the left.
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE,
          x0 + (x1 - x0) * step / 10, y, 0));
    }
    // The up comes at 330 ms, 30 ms after the last move, at the end point.
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x1, y, 0));
    // Idling runs what the gesture posted before the caller checks the title.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void swipingMovesAlongTheListAndPullingPastItsEndsShowsTheNextOrPreviousPage() {
    DataListHelper helper = new DataListHelper(VideoListType.SEARCH, StandIn.ROOT + "/api/v4/search?query=travel&num=2");
    // refresh(false) starts the load, and the wait below holds until at least one item has
    // arrived, so the screen starts with a filled list.
    helper.getDataList().refresh(false);
    runUntil(() -> helper.getDataList().size() > 0);
    // The helper is passed as a Parcelable extra under the same key the feed's tap intent carries.
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        DetailActivity.class).putExtra("argu_data_list_helper", (Parcelable) helper)).setup().get();
    runUntil(() -> "A Morning in Lisbon".equals(text(detail, R.id.videoDetailTitleTextView)));
    View pages = detail.findViewById(R.id.overPageLayout);
    // The width is read once after layout; each swipe goes from 90% to 10% of it to move forward,
    // or the reverse to move back.
    float width = pages.getWidth();

    swipe(pages, width * 0.9f, width * 0.1f, 60);
    runUntil(() -> "Crossing the Atacama".equals(text(detail, R.id.videoDetailTitleTextView)));
    // The reply count follows the page that is shown: 14 for the second video.
    assertEquals("14", text(detail, R.id.actionReply));

    swipe(pages, width * 0.9f, width * 0.1f, 60);
    runUntil(() -> "Night Train to Vienna".equals(text(detail, R.id.videoDetailTitleTextView)));
    // After two forward swipes the list's current index is 2, its third item.
    assertEquals(2, helper.getDataList().getPageHelper().getCurrentIndex());

    // A swipe to the right goes back one item.
    swipe(pages, width * 0.1f, width * 0.9f, 60);
    runUntil(() -> "Crossing the Atacama".equals(text(detail, R.id.videoDetailTitleTextView)));
  }

  /** Taps the card of the video in a home feed, and starts the detail that the tap opens. */
  private static DetailActivity detailFromFeed(String title) {
    // The feed address is encoded into the url parameter, so the ? and = inside it do not split
    // the outer query.
    Activity feed = Robolectric.buildActivity(CommonActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
        "eyepetizer://common/?title=Today&url=" + Uri.encode(StandIn.ROOT + "/api/v5/index/tab/feed?id=2")))).setup().get();
    runUntil(() -> StandIn.text(feed, title) != null);
    Intent opened = StandIn.tapCard(feed, title);
    assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
    // Returns only once the detail shows the tapped video's title.
    runUntil(() -> title.equals(text(detail, R.id.videoDetailTitleTextView)));
    return detail;
  }

  @Test
  public void aCardTapInAFeedOpensTheSwipeableDetailAtItsVideo() {
    DetailActivity detail = detailFromFeed("Crossing the Atacama");
    View pages = detail.findViewById(R.id.overPageLayout);
    // The detail opened from the feed keeps the feed's list, so a forward swipe reaches the next
    // video in it.
    swipe(pages, pages.getWidth() * 0.9f, pages.getWidth() * 0.1f, 60);
    runUntil(() -> "Night Train to Vienna".equals(text(detail, R.id.videoDetailTitleTextView)));
  }

  @Test
  public void theDetailsPlayButtonPlaysItsVideoFullScreen() {
    DetailActivity detail = detailFromFeed("Crossing the Atacama");
    detail.findViewById(R.id.playIconImageView).performClick();
    VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    // The player screen plays the two-second video to its end, which shows the next-video panel.
    runUntil(() -> player.findViewById(R.id.next_container).isShown());
    // The page name carries the video's id, 2 for this video.
    assertEquals("video_player?id=2", player.getPageName());
    assertEquals("Night Train to Vienna", text(player, R.id.next_video_title));
  }

  @Test
  public void aLinkShowsItsOneVideoAndBackClosesTheDetail() {
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://detail/3?replyid=9"))).setup().get();
    runUntil(() -> "Night Train to Vienna".equals(text(detail, R.id.videoDetailTitleTextView)));
    assertEquals("#Travel / 05:18", text(detail, R.id.videoDetailMetaTextView));
    Intent replies = shadowOf(detail).getNextStartedActivity();
    assertEquals(DetailReplyActivity.class.getName(), replies.getComponent().getClassName());
    assertEquals(3, ((DataListHelper) replies.getParcelableExtra("argu_data_list_helper")).getDataList()
        .getPageHelper().getCurrentVideoModel().getId());

    // With a single-video link, back finishes the detail.
    detail.onBackPressed();
    assertTrue(detail.isFinishing());
  }

  @Test
  public void aListLinkPushesItsPageOverTheDetailAndBackPopsIt() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    UrlRouter.open(from, "eyepetizer://detail/1");
    // The controller is kept so a later intent can be delivered to the same screen with newIntent.
    ActivityController<NewDetailActivity> screen =
        Robolectric.buildActivity(NewDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    NewDetailActivity detail = screen.get();
    runUntil(() -> text(detail, R.id.videoDetailMetaTextView) != null);
    UrlRouter.open(detail, "eyepetizer://replies/hot?videoId=1");
    // newIntent hands the replies link to the open detail, which shows the replies page over it
    // instead of a new screen being built.
    screen.newIntent(shadowOf(detail).getNextStartedActivity());
    runUntil(() -> StandIn.text(detail, "The tram shots at dawn are lovely.") != null);

    detail.onBackPressed();
    // Idling runs the pop before the test checks that the reply text is gone.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(StandIn.text(detail, "The tram shots at dawn are lovely."));
    // Back removes only the pushed page here; the detail itself stays open.
    assertFalse(detail.isFinishing());
  }
}
