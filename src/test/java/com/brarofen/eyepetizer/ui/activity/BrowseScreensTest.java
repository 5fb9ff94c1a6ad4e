package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;
import com.brarofen.eyepetizer.ui.view.recommend.LeftFlingPager;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

  @Before
  public void serve() {
    StandIn.start();
  }

  /** The intent that the app's router starts for the URL, or null when no screen takes it. */
  private static Intent routed(String url) {
    Activity from = Robolectric.setupActivity(Activity.class);
    return UrlRouter.open(from, url) ? shadowOf(from).getNextStartedActivity() : null;
  }

  /**
   * Resolves the intent against the app's declared activities and returns the class name of the
   * one that would receive it.
   */
  private static String screenOf(Intent intent) {
    return EyepetizerApplication.getInstance().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
  }

  private static boolean shows(Activity activity, String text) {
    TextView view = StandIn.text(activity, text);
    // isShown also needs every ancestor to be visible, so text under a hidden view does not count.
    return view != null && view.isShown();
  }

  @Test
  public void aCategoryRouteShowsItsTabsAndListAndTheSameIdOnlySwitchesTab() {
    // tabIndex=1 is expected to open with the second tab selected.
    Intent intent = routed("eyepetizer://tag/1?tabIndex=1");
    assertEquals(CategoryActivity.class.getName(), screenOf(intent));
    ActivityController<CategoryActivity> controller =
        Robolectric.buildActivity(CategoryActivity.class, intent).setup();
    CategoryActivity activity = controller.get();
    StandIn.idleUntil(() -> shows(activity, "Street Food of Hanoi"));
    assertTrue(shows(activity, "Travel") && shows(activity, "Newest") && shows(activity, "Most shared"));
    assertEquals(1, activity.getViewPager().getCurrentItem());

    // A new intent for the same category with tabIndex=0 reaches the running activity, which moves
    // to the first tab and shows its list instead of reopening.
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://tag/1?tabIndex=0")));
    StandIn.idleUntil(() -> shows(activity, "A Morning in Lisbon"));
    assertEquals(0, activity.getViewPager().getCurrentItem());
  }

  @Test
  public void theShareButtonOfACategoryOrATagOpensItsSheet() {
    // Both route kinds open CategoryActivity; each must open its own share sheet, carrying id 1 as
    // a long extra under the matching key.
    for (String source : new String[] {"category", "tag"}) {
      CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, routed("eyepetizer://" + source + "/1"))
          .setup().get();
      assertTrue(activity.findViewById(R.id.right_icon).isShown());
      activity.findViewById(R.id.right_area).performClick();
      Intent sheet = shadowOf(activity).getNextStartedActivity();
      boolean tag = source.equals("tag");
      assertEquals((tag ? TagVideoListShareActivity.class : CategoryShareActivity.class).getName(), screenOf(sheet));
      // A default of -1 makes a missing extra fail.
      assertEquals(1, sheet.getLongExtra(tag ? "tag_id" : "category_id", -1));
    }
  }

  @Test
  public void aRankingsRouteOpensTheRankings() {
    assertEquals(RankListActivity.class.getName(), screenOf(routed("eyepetizer://ranklist?tabIndex=2")));
  }

  @Test
  public void aDailyIssueByDateShowsThatDaysItemsAndReturnsHowManyPlayed() {
    // The date is passed as epoch milliseconds in the date query parameter.
    Intent intent = routed("eyepetizer://issue?date=1500681600000");
    FeedIssueActivity activity = Robolectric.buildActivity(FeedIssueActivity.class, intent).setup().get();
    StandIn.idleUntil(() -> shows(activity, "A Morning in Lisbon"));
    assertTrue(shows(activity, "2017/07/22"));

    // A DataListHelper for the same type and URL the screen loaded; marking its first item played
    // must show up in the screen's result, which shows both reach the same list.
    VideoModel played = (VideoModel) new DataListHelper(VideoListType.FEED_ISSUE,
        ApiConfig.ISSUE_BASE_URL + "/issue?date=1500681600000").getDataList().getItem(0);
    played.setPlayed(true);
    activity.finish();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // Finishing returns RESULT_OK, with played_count equal to the one item marked.
    assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("played_count", -1));
  }

  @Test
  public void aListStartedWithUrlAndTitleShowsTheList() {
    Activity from = Robolectric.setupActivity(Activity.class);
    CommonActivity.startWithUrlAndTitle(from, ApiConfig.BASE_URL + "/ranklist/videos?strategy=historical", "Loved");
    CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
        shadowOf(from).getNextStartedActivity()).setup().get();
    StandIn.idleUntil(() -> shows(activity, "Building a Drum Machine"));
    assertTrue(shows(activity, "Loved"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void draggingATabAndLeavingChangesTheHomeTabOrder() {
    // a home screen left before the drag no longer hears of the new order
    ActivityController<HomePageActivity> left = Robolectric.buildActivity(HomePageActivity.class).setup();
    // The home screen is shown until its Daily tab appears, then destroyed before the drag begins.
    StandIn.idleUntil(() -> StandIn.text(left.get(), "Daily") != null);
    left.pause().stop().destroy();
    ActivityController<DragTabActivity> controller = Robolectric.buildActivity(DragTabActivity.class).setup();
    DragTabActivity activity = controller.get();
    StandIn.idleUntil(() -> shows(activity, "Daily"));
    ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.dragListView)).getChildAt(0);
    View first = list.getChildAt(0);
    // The touch starts at the vertical middle of the first row.
    float downY = first.getTop() + first.getHeight() / 2f;
    View dragList = activity.findViewById(R.id.dragListView);
    long now = SystemClock.uptimeMillis();
    dragList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, downY, 0));
    // A long click on the row's list_item starts the drag inside the touch stream already begun.
    first.findViewById(com.brarofen.base.R.id.list_item).performLongClick();
    float overSecond = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f;
    // Moves one pixel, then to the middle of the second row, then lifts there, dropping the first
    // row onto the second.
    dragList.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 10, downY + 1, 0));
    dragList.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_MOVE, 10, overSecond, 0));
    dragList.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, overSecond, 0));
    // Leaving the screen comes before reading the saved order.
    controller.pause().stop().destroy();

    // The saved TabInfo JSON is expected to list Daily first and Discovery second.
    TabInfo saved = AppUtils.fromJson(PreferenceUtil.getString(HomeTabFragment.TAB_INFO_KEY, ""), TabInfo.class);
    assertEquals("Daily", saved.getTabList().get(0).getName());
    assertEquals("Discovery", saved.getTabList().get(1).getName());
    // A new HomeTabFragment carries the saved order in its TAB_INFO argument.
    TabInfo shown = (TabInfo) HomeTabFragment.newInstance().getArguments().getSerializable("TAB_INFO");
    assertEquals("Daily", shown.getTabList().get(0).getName());
  }

  /**
   * Returns the first LeftFlingPager in StandIn.views order, or null while none exists.
   */
  private static LeftFlingPager pager(Activity activity) {
    for (View view : StandIn.views(activity)) {
      if (view instanceof LeftFlingPager) {
        return (LeftFlingPager) view;
      }
    }
    return null;
  }

  /** Draws the screen once, as a frame does: views that animate by drawing move on. */
  private static boolean drawn(Activity activity) {
    // The bitmap matches the decor view's size; the method always returns true so it can be joined
    // with && in an idle condition, drawing once per poll.
    View screen = activity.getWindow().getDecorView();
    screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    return true;
  }

  /** Where the card that shows the title lies across the pager. */
  private static int cardLeft(Activity activity, String title) {
    // The view three levels above the title's text is taken as the card; its left edge is 0 on
    // screen and negative once moved off to the left.
    return ((View) StandIn.text(activity, title).getParent().getParent().getParent()).getLeft();
  }

  @Test
  public void swipingARecommendationCardShowsTheNextAndTheCardIsKeptForTheNextVisit() {
    ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class,
        routed("eyepetizer://recommend")).setup();
    RecommendActivity activity = controller.get();
    StandIn.idleUntil(() -> pager(activity) != null && shows(activity, "Building a Drum Machine"));
    LeftFlingPager pager = pager(activity);
    long now = SystemClock.uptimeMillis();
    // The finger goes down at x 250 and moves left 80 pixels every 10 ms, through 170, 90, 10, -70
    // and -150, then lifts at -150: a 400-pixel fling in 60 ms.
    pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 200, 0));
    for (int i = 1; i <= 5; i++) {
      pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 250 - i * 80, 200, 0));
    }
    pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, -150, 200, 0));
    // The pager moves on as it draws, so each poll draws a frame until index 1 is current.
    StandIn.idleUntil(() -> drawn(activity) && pager.getCurrentIndex() == 1);
    // The next card now sits at the left edge, and the swiped card lies to its left.
    assertEquals(0, cardLeft(activity, "Chairs That Last"));
    assertTrue(cardLeft(activity, "Building a Drum Machine") < 0);
    controller.pause().stop().destroy();

    // Built without a route intent, the new screen still opens at index 1, so the position
    // outlived the destroyed activity.
    RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class).setup().get();
    StandIn.idleUntil(() -> pager(again) != null);
    assertEquals(1, pager(again).getCurrentIndex());
  }
}
