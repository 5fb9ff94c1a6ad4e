package com.brarofen.eyepetizer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshLayout;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feeds' list screens: the home tab's, and one list screen on its own for paging. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

  private static final String FEED = StandIn.ROOT + "/api/v5/index/tab/feed?id=";

  /** A list screen of the feed, on a screen of its own, once its first load is over. */
  private static Activity listOf(String url) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.b().a().b(android.R.id.content, CommonVideoListFragment.newInstance(url)).b();
    StandIn.idleUntil(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 0
        || visibleError(activity) != null);
    StandIn.idleFor(200);
    return activity;
  }

  private static RecyclerView list(Activity activity) {
    return (RecyclerView) StandIn.views(activity).stream().filter(v -> v instanceof RecyclerView).findFirst().orElse(null);
  }

  private static View visibleError(Activity activity) {
    return StandIn.views(activity).stream()
        .filter(v -> v instanceof NetworkErrorTipView && v.getVisibility() == View.VISIBLE).findFirst().orElse(null);
  }

  private static void touch(View view, int action, float y) {
    view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
  }

  @Test
  public void aHomeTabFeedShowsTheServedCards() {
    Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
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
    Intent opened = shadowOf(home).getNextStartedActivity();
    Activity categories = Robolectric.buildActivity(CommonActivity.class, opened).setup().get();
    StandIn.idleUntil(() -> StandIn.text(categories, "Travel") != null);
    assertNotNull(StandIn.text(categories, "Food"));
    assertNotNull(StandIn.text(categories, "Categories"));
  }

  @Test
  public void tappingAVideoCardOpensItsDetail() {
    Activity activity = listOf(FEED + 2 + "&start=0");
    View card = StandIn.text(activity, "A Morning in Lisbon");
    while (!(card.getParent() instanceof RecyclerView)) {
      card = (View) card.getParent();
    }
    card.performClick();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(NewDetailActivity.class.getName(), opened.getComponent() != null
        ? opened.getComponent().getClassName()
        : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
  }

  @Test
  public void theEndOfTheListLoadsTheNextPageUntilThereIsNone() {
    RecyclerView list = list(listOf(FEED + 2));
    assertEquals(10, list.getAdapter().getItemCount());
    list.b_(9);
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
    list.b_(13);
    StandIn.idleFor(300);
    assertEquals(14, list.getAdapter().getItemCount());
  }

  @Test
  public void pullingTheListDownLoadsItAgainFromItsFirstPage() {
    RecyclerView list = list(listOf(FEED + 2 + "&num=10"));
    list.b_(9);
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
    list.b_(0);
    StandIn.idleFor(200);
    View pull = (View) list.getParent();
    touch(pull, MotionEvent.ACTION_DOWN, 10);
    touch(pull, MotionEvent.ACTION_MOVE, 300);
    touch(pull, MotionEvent.ACTION_MOVE, 600);
    touch(pull, MotionEvent.ACTION_UP, 600);
    StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
  }

  @Test
  public void aFailedLoadShowsTheErrorViewAndItsTapLoadsAgain() {
    StandIn.post("/stub/fail?path=/api/v5/index/tab/feed&times=1", "");
    Activity activity = listOf(FEED + 3 + "&num=10");
    View error = visibleError(activity);
    assertEquals(0, list(activity).getAdapter().getItemCount());
    error.performClick();
    StandIn.idleUntil(() -> list(activity).getAdapter().getItemCount() == 10 && visibleError(activity) == null);
  }
}
