/*
 * Robolectric tests that run the app's feed list, home screen and community tab against a server
 * run by StandIn, then check what the screens show and which activities they start. Loads finish
 * asynchronously, so each test builds an activity and polls with StandIn.idleUntil until served
 * text, a list count or a view state appears. Helpers find views by filtering StandIn.views or by
 * climbing parents from the view of a text to the one that handles the click. Robolectric only
 * records started activities, so tests read the recorded Intent and build the next activity from
 * it themselves. Some tests first change the server's state through its /stub endpoints.
 */
package com.brarofen.eyepetizer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshLayout;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.ui.activity.DetailActivity;
import com.brarofen.eyepetizer.ui.activity.PictureDetailActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyActivity;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The feeds' list screens: the home tab's, and one list screen on its own for paging. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

  /**
   * Callers append the tab id and any query, e.g. FEED + 2 + "&num=10" gives
   * ".../feed?id=2&num=10".
   */
  private static final String FEED = StandIn.ROOT + "/api/v5/index/tab/feed?id=";

  /** A list screen of the feed, on a screen of its own, once its first load is over. */
  private static Activity listOf(String url) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, CommonVideoListFragment.newInstance(url)).commit();
    // Both a filled list and a visible error view end the wait, so this helper also serves the
    // failed-load test. list() is null until the fragment has inflated, hence the null check
    // before the adapter is read.
    StandIn.idleUntil(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 0
        || visibleError(activity) != null);
    StandIn.idleFor(200);
    return activity;
  }

  private static RecyclerView list(Activity activity) {
    // Takes the first RecyclerView in the order StandIn.views gives, or null when there is none
    // yet.
    return (RecyclerView) StandIn.views(activity).stream().filter(v -> v instanceof RecyclerView).findFirst().orElse(null);
  }

  private static View visibleError(Activity activity) {
    // Only a VISIBLE error view counts, so a hidden one still in the layout gives null, which the
    // failed-load test relies on to see the error cleared.
    return StandIn.views(activity).stream()
        .filter(v -> v instanceof NetworkErrorTipView && v.getVisibility() == View.VISIBLE).findFirst().orElse(null);
  }

  private static void touch(View view, int action, float y) {
    // Down time and event time are both now, at x 100. The pull test sends y values 10, 300, 600
    // and 600 to make a downward drag.
    view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
  }

  @Test
  public void aHomeTabFeedShowsTheServedCards() {
    Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    // Waits for one card title only, then expects the other sections to have been bound by the
    // same load.
    StandIn.idleUntil(() -> StandIn.text(home, "Summer by the Sea") != null);
    assertNotNull(StandIn.text(home, "Browse by Category"));
    assertNotNull(StandIn.text(home, "Editors' Picks"));
    assertNotNull(StandIn.text(home, "A Morning in Lisbon"));
  }

  @Test
  public void theAllCategoriesButtonOpensTheListOfCategories() {
    Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    StandIn.idleUntil(() -> StandIn.text(home, "Summer by the Sea") != null);
    home.findViewById(R.id.all_category_btn).performClick();
    // The click only records the Intent, so the categories screen is built from it here.
    Intent opened = shadowOf(home).getNextStartedActivity();
    Activity categories = Robolectric.buildActivity(CommonActivity.class, opened).setup().get();
    StandIn.idleUntil(() -> StandIn.text(categories, "Travel") != null);
    assertNotNull(StandIn.text(categories, "Food"));
    assertNotNull(StandIn.text(categories, "Categories"));
  }

  private static void tap(View view) {
    // The view found for a text may be a child of the clickable tab or card, so this climbs to the
    // first ancestor with a click listener. If none has one, the climb ends in a cast or null
    // failure and the test fails.
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    view.performClick();
  }

  /** The community tab on a screen of its own, the served videos lasting two seconds. */
  private static Activity community() {
    // Every media source gets a 2000 ms duration and a 10 ms preparation delay, so the auto-play
    // cards can prepare a player.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, CommunityFragment.newInstance()).commit();
    StandIn.idleUntil(() -> StandIn.text(activity, "Whales Off the Coast") != null);
    return activity;
  }

  @Test
  public void onTheCommunityTabTheMostVisibleAutoPlayCardPlaysTillTheTabIsLeft() {
    Activity screen = community();
    StandIn.idleUntil(() -> StandIn.views(screen).stream().anyMatch(v -> v.getId() == R.id.video_texture && v.isShown()));
    List<View> playing = StandIn.views(screen).stream().filter(v -> v instanceof AutoPlayFollowCardListItem
        && ((AutoPlayFollowCardListItem) v).isAutoPlayActive()).collect(Collectors.toList());
    assertEquals(1, playing.size());
    assertEquals("Whales Off the Coast", ((TextView) playing.get(0).findViewById(R.id.subTitle)).getText().toString());
    assertTrue(playing.get(0).findViewById(R.id.video_texture).isShown());
    tap(StandIn.text(screen, "Following"));
    // Asserted straight after the tap, with no idling, so the tab switch must stop playback within
    // the tap itself.
    assertFalse(((AutoPlayFollowCardListItem) playing.get(0)).isAutoPlayActive());
  }

  private static AutoPlayFollowCardListItem playing(Activity activity) {
    // First active auto-play card in view order, or null when none plays.
    return (AutoPlayFollowCardListItem) StandIn.views(activity).stream().filter(v -> v instanceof AutoPlayFollowCardListItem
        && ((AutoPlayFollowCardListItem) v).isAutoPlayActive()).findFirst().orElse(null);
  }

  @Test
  public void switchingToTheCommunityBottomTabPlaysItsMostVisibleAutoPlayCardAndLeavingItStopsIt() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
    Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    // The community title is found while Home is still selected, so the community page exists
    // before its tab is tapped. StandIn.text can find views that are not shown.
    StandIn.idleUntil(() -> StandIn.text(home, "Whales Off the Coast") != null);
    tap(StandIn.text(home, "Community"));
    StandIn.idleUntil(() -> playing(home) != null);
    AutoPlayFollowCardListItem card = playing(home);
    tap(StandIn.text(home, "Home"));
    // Here the stop is awaited with idleUntil rather than asserted at once.
    StandIn.idleUntil(() -> !card.isAutoPlayActive());
  }

  @Test
  public void afterTheCommunityPageIsRebuiltATapOnItsTabRefreshesTheListOnScreen() {
    Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    StandIn.idleUntil(() -> StandIn.text(home, "Whales Off the Coast") != null);
    tap(StandIn.text(home, "Mine"));
    // Waiting for the title to vanish confirms the community page's views are gone, so the next
    // tap shows a rebuilt page.
    StandIn.idleUntil(() -> StandIn.text(home, "Whales Off the Coast") == null);
    tap(StandIn.text(home, "Community"));
    // Being found is not enough: the title must also be shown, or the second tap could hit a page
    // still off screen.
    StandIn.idleUntil(() -> StandIn.text(home, "Whales Off the Coast") != null
        && StandIn.text(home, "Whales Off the Coast").isShown());
    tap(StandIn.text(home, "Community"));
    // Checked without idling, so the second tap on the selected tab must start the refresh within
    // the tap.
    assertTrue(StandIn.views(home).stream().anyMatch(v -> v instanceof PullToRefreshLayout && v.isShown()
        && ((PullToRefreshLayout) v).isRefreshing()));
    // the refreshed list comes in before the test ends, so that it is bound on this screen and not while the next test's is made
    StandIn.idleUntil(() -> StandIn.views(home).stream().noneMatch(v -> v instanceof PullToRefreshLayout
        && ((PullToRefreshLayout) v).isRefreshing()));
  }

  /** Opens the "more" menu of the auto-play card that shows the text. */
  private static void openMenuOfCard(Activity screen, String text) {
    View card = StandIn.text(screen, text);
    // Climbing to the enclosing card and searching only inside it opens that card's menu, not the
    // first rightMenu on the screen.
    while (!(card instanceof AutoPlayFollowCardListItem)) {
      card = (View) card.getParent();
    }
    card.findViewById(R.id.rightMenu).performClick();
  }

  /** The owner of the upload 905 (user 301) deletes it elsewhere, in a session of the stand-in's (t301). */
  private static void deleteUpload905AsItsOwner() throws IOException {
    StandIn.post("/stub/session?token=t301&uid=301", "");
    // The delete goes straight to ApiConfig.BASE_URL through a new OkHttpClient with the t301
    // cookie, not through the app. The response is closed unread.
    new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.BASE_URL + "/ugc/delete").header("Cookie", "ky_auth=t301")
        .post(new FormBody.Builder().add("id", "905").add("resourceType", "ugc_video").build()).build()).execute().close();
  }

  @Test
  public void reportingOrDeletingAUserVideoThatIsGoneShowsTheServersAnswer() throws IOException {
    Activity screen = community();
    // This runs after the list has loaded, so the card still shows upload 905 while the server no
    // longer has it.
    deleteUpload905AsItsOwner();
    openMenuOfCard(screen, "Ten seconds of the harbour at dusk.");
    StandIn.choose(R.string.ugc_menu_report);
    StandIn.choose(R.string.ugc_report_reason_vulgar);
    StandIn.idleUntil(() -> "No such upload".equals(ShadowToast.getTextOfLatestToast()));
    // Clearing the toasts keeps the second wait from passing on the report's toast.
    ShadowToast.reset();
    // Puts user 301's id and token in the preferences before the delete choice, matching the
    // session set up for the owner.
    PreferenceUtil.putString("account_uid", "301");
    PreferenceUtil.putString("account_token", "t301");
    openMenuOfCard(screen, "Ten seconds of the harbour at dusk.");
    StandIn.choose(R.string.ugc_menu_delete);
    StandIn.idleUntil(() -> "No such upload".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void aDynamicReplyCardOpensTheRepliesOfItsVideo() {
    Activity screen = community();
    tap(StandIn.text(screen, "Following"));
    StandIn.idleUntil(() -> StandIn.text(screen, "Third try and it finally rose. Thank you!") != null);
    tap(StandIn.text(screen, "Third try and it finally rose. Thank you!"));
    Activity replies = Robolectric.buildActivity(VideoReplyActivity.class,
        shadowOf(screen).getNextStartedActivity()).setup().get();
    StandIn.idleUntil(() -> StandIn.text(replies, "The crust on this loaf!") != null);
    // The header joins the video title and the reply count with " · ".
    assertNotNull(StandIn.text(replies, "Sourdough From Scratch · 3 replies"));
    assertNotNull(StandIn.text(replies, "Third try and it finally rose. Thank you!"));
  }

  @Test
  public void watchTheVideoUnderAPicturesRepliesOpensThePicturePage() {
    Activity screen = community();
    tap(StandIn.text(screen, "Following"));
    StandIn.idleUntil(() -> StandIn.text(screen, "Which beach is this?") != null);
    View card = StandIn.text(screen, "Which beach is this?");
    // Climbs until an ancestor contains reply_video_action, i.e. the card that holds the reply
    // text.
    while (card.findViewById(R.id.reply_video_action) == null) {
      card = (View) card.getParent();
    }
    card.findViewById(R.id.reply_video_action).performClick();
    Activity replies = Robolectric.buildActivity(VideoReplyActivity.class,
        shadowOf(screen).getNextStartedActivity()).setup().get();
    replies.findViewById(R.id.detail_text).performClick();
    // Only the class of the started Intent is checked; the picture page itself is not built.
    assertEquals(PictureDetailActivity.class.getName(),
        shadowOf(replies).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void tappingAVideoCardOpensItsDetail() {
    Activity activity = listOf(FEED + 2 + "&start=0");
    View card = StandIn.text(activity, "A Morning in Lisbon");
    // Stops at the direct child of the RecyclerView, the item's root view, and clicks that.
    while (!(card.getParent() instanceof RecyclerView)) {
      card = (View) card.getParent();
    }
    card.performClick();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
  }

  @Test
  public void theEndOfTheListLoadsTheNextPageUntilThereIsNone() {
    RecyclerView list = list(listOf(FEED + 2));
    // Without num the first page holds 10 items. Scrolling to the last one, position 9, loads a
    // page of 4 more, giving 14. Scrolling to 13 and idling 300 ms must then load nothing, so the
    // count stays at 14.
    assertEquals(10, list.getAdapter().getItemCount());
    list.scrollToPosition(9);
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
    list.scrollToPosition(13);
    StandIn.idleFor(300);
    assertEquals(14, list.getAdapter().getItemCount());
  }

  @Test
  public void pullingTheListDownLoadsItAgainFromItsFirstPage() {
    RecyclerView list = list(listOf(FEED + 2 + "&num=10"));
    list.scrollToPosition(9);
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
    list.scrollToPosition(0);
    StandIn.idleFor(200);
    // The pull-to-refresh container is taken to be the list's direct parent, and the touches are
    // sent to it.
    View pull = (View) list.getParent();
    touch(pull, MotionEvent.ACTION_DOWN, 10);
    touch(pull, MotionEvent.ACTION_MOVE, 300);
    touch(pull, MotionEvent.ACTION_MOVE, 600);
    touch(pull, MotionEvent.ACTION_UP, 600);
    // The list has grown to 14; after the 590-pixel downward drag it drops back to the first
    // page's 10 items.
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
  }

  @Test
  public void aFailedLoadShowsTheErrorViewAndItsTapLoadsAgain() {
    // Makes the next single request to the feed path fail (times=1), so the first load fails and
    // the retry succeeds.
    StandIn.post("/stub/fail?path=/api/v5/index/tab/feed&times=1", "");
    Activity activity = listOf(FEED + 3 + "&num=10");
    View error = visibleError(activity);
    // listOf returned on the error branch, with nothing bound to the list.
    assertEquals(0, list(activity).getAdapter().getItemCount());
    error.performClick();
    // A successful retry must both fill the first 10 items and hide the error view.
    StandIn.idleUntil(() -> list(activity).getAdapter().getItemCount() == 10 && visibleError(activity) == null);
  }
}
