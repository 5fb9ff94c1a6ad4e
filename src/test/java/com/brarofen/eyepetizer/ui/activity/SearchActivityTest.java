/*
 * Robolectric tests for search. A keyword is typed and sent with an Enter key, and the tests read
 * the texts under the results container and the rows of the hot words and history list. open waits
 * until the trending row shows, so each test starts with the word list in place. waitFor wraps
 * StandIn.idleUntil and gives the main looper 50 ms before each check, so posted work keeps
 * running. texts walks the view tree depth first and keeps visible, non-empty TextViews in screen
 * order. History carries over to each newly opened screen until Clear is pressed.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

  /**
   * The five titles that match "ocean"; the count line must report 5 results to agree with them.
   */
  private static final List<String> OCEAN = Arrays.asList("Songs of the Harbour", "Surfing Cold Water",
      "Whales Off the Coast", "The Lighthouse Keeper", "The Slow Life of Tides");

  @Before
  public void serve() {
    StandIn.start();
  }

  @Test
  public void aKeywordFindsTheVideosThatHoldItWithTheCount() {
    SearchActivity activity = open();
    search(activity, "ocean");
    View results = activity.findViewById(R.id.content);
    // The count line quotes the keyword in curly quotes and is compared as one exact string.
    waitFor(() -> texts(results).contains("“ocean”: 5 results"));
    List<String> shown = texts(results);
    assertTrue(shown.containsAll(OCEAN));
    assertFalse(shown.contains("A Morning in Lisbon"));
  }

  @Test
  public void theKeywordGoesOnTopOfTheHistoryAndStaysThereUntilCleared() {
    SearchActivity activity = open();
    search(activity, "lisbon");
    search(activity, "tides");
    // The newest keyword comes first: after lisbon and then tides, the list reads tides, lisbon
    // below the two heading rows.
    assertEquals(Arrays.asList("搜索历史", "Clear", "tides", "lisbon"), rows(activity).subList(0, 4));
    // rows flattens each position's texts, so position 2 is lisbon here; tapping a history entry
    // moves it back to the top.
    activity.rvHotSearchWords.getLayoutManager().findViewByPosition(2).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    assertEquals(Arrays.asList("搜索历史", "Clear", "lisbon", "tides"), rows(activity).subList(0, 4));

    SearchActivity again = open();
    assertEquals(Arrays.asList("搜索历史", "Clear", "lisbon", "tides", "Trending searches"), rows(again).subList(0, 5));
    // searchFunctionTxt clears the history, leaving the trending row first, and a new screen no
    // longer lists lisbon.
    again.searchFunctionTxt.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    assertEquals("Trending searches", rows(again).get(0));
    assertFalse(rows(open()).contains("lisbon"));
  }

  @Test
  public void anEmptyKeywordDoesNothingAndOneWithNoMatchShowsTheEmptyHint() {
    SearchActivity activity = open();
    // A blank keyword adds no results fragment.
    search(activity, "  ");
    assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content));

    search(activity, "zzz");
    View results = activity.findViewById(R.id.content);
    waitFor(() -> texts(results).contains(activity.getString(R.string.search_empty_hint)));
    // No count line is shown when nothing matches.
    assertFalse(texts(results).stream().anyMatch(text -> text.contains("results")));
  }

  @Test
  public void matchingAuthorsShowUnderAHeaderThatLeadsToAllOfThem() {
    SearchActivity activity = open();
    search(activity, "wildlife");
    View results = activity.findViewById(R.id.content);
    waitFor(() -> texts(results).containsAll(Arrays.asList("Authors", "Field Recordings")));
    View header = StandIn.text(activity, "Authors");
    // Walks up from the header text to the first ancestor with a click listener, since the text
    // itself may not take clicks.
    while (!header.hasOnClickListeners()) {
      header = (View) header.getParent();
    }
    header.performClick();
    assertEquals("eyepetizer://searchAll/PGC?from=search&query=wildlife&userType=PGC",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void theAllAuthorsRouteListsTheMatchingAuthors() {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("eyepetizer://searchAll/PGC?from=search&query=lab&userType=PGC"));
    SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
    View content = activity.findViewById(R.id.content);
    waitFor(() -> texts(content).contains("Motion Lab"));
    assertTrue(texts(activity.toolbar).contains("全部搜索的作者"));
    // Only authors matching "lab" are listed.
    assertFalse(texts(content).contains("Field Recordings"));
  }

  /** The search screen as the toolbars open it, once its hot words are shown. */
  private static SearchActivity open() {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://search"))).setup().get();
    waitFor(() -> rows(activity).contains("Trending searches"));
    return activity;
  }

  private static void search(SearchActivity activity, String keyword) {
    EditText edit = activity.findViewById(R.id.edit_text);
    edit.setText(keyword);
    // A full Enter press, down then up, submits the keyword.
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  private static void waitFor(BooleanSupplier condition) {
    StandIn.idleUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return condition.getAsBoolean();
    });
  }

  /** The texts of the word and history rows, in the list's order. */
  private static List<String> rows(SearchActivity activity) {
    List<String> texts = new ArrayList<>();
    // A null adapter gives no rows.
    int count = activity.adapter == null ? 0 : activity.adapter.getItemCount();
    // Stops at the first position with no view, so only rows that are laid out are read.
    for (int i = 0; i < count && activity.rvHotSearchWords.getLayoutManager().findViewByPosition(i) != null; i++) {
      texts.addAll(texts(activity.rvHotSearchWords.getLayoutManager().findViewByPosition(i)));
    }
    return texts;
  }

  /** The texts on screen under the view, in order. */
  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    // An invisible or gone view hides its whole subtree, so none of its texts are collected.
    if (view.getVisibility() != View.VISIBLE) {
      return texts;
    }
    if (view instanceof TextView && ((TextView) view).length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }
}
