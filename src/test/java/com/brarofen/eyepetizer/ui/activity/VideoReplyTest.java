/*
 * Covers the reply screens: a video's reply list, the composer, likes, deleting and reporting, the
 * detail reply page, reply deep links, a user's own replies and the reply message box. signIn()
 * registers a session with StandIn and writes the same uid, token and nickname to preferences, so
 * the app acts as signed in without going through the sign-in screen. store() reads the raw JSON
 * of /stub/replies, against which persisted effects are checked by substring. pick() drives the
 * app's list dialogs by the visible text of a row.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoReplyTest {

  @Before
  public void serve() {
    StandIn.start();
  }

  private static VideoReplyActivity open(int videoId) {
    // Every list opened this way is titled "Clip", which the header joins with the reply count.
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("eyepetizer://replies/video?videoId=" + videoId + "&videoTitle=Clip"));
    return Robolectric.buildActivity(VideoReplyActivity.class, intent).setup().get();
  }

  private static void signIn() {
    signIn(301, "Mira Hale");
  }

  private static void signIn(int uid, String nickname) {
    // The token is "t" plus the uid; uid 301 gives "t301". The session is registered first so that
    // requests carrying that token match the uid.
    StandIn.post("/stub/session?token=t" + uid + "&uid=" + uid, "");
    PreferenceUtil.putString("account_uid", String.valueOf(uid));
    PreferenceUtil.putString("account_token", "t" + uid);
    PreferenceUtil.putString("account_nickname", nickname);
  }

  private static String store() throws IOException {
    // Reads the store over plain HTTP outside the app, so it shows what was actually persisted
    // rather than what is on screen.
    try (InputStream in = new URL(AppUtils.apiRoot() + "/stub/replies").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void theServedRepliesShowNewestFirstWithTheCount() {
    VideoReplyActivity replies = open(1);
    StandIn.idleUntil(() -> StandIn.text(replies, "Now I want a pastel de nata.") != null);
    // The header joins the link's title with the served count of four replies.
    assertEquals("Clip · 4 replies", replies.videoTitle.getText().toString());
    TextView newest = StandIn.text(replies, "Now I want a pastel de nata.");
    TextView oldest = StandIn.text(replies, "The tram shots at dawn are lovely.");
    // Position in the StandIn.views list gives display order; the newest reply must come before
    // the oldest.
    assertTrue(StandIn.views(replies).indexOf(newest) < StandIn.views(replies).indexOf(oldest));
  }

  @Test
  public void postingShowsTheNewReplyFirstAndAnEmptyOneIsRefused() throws IOException {
    signIn();
    VideoReplyActivity replies = open(2);
    StandIn.idleUntil(() -> StandIn.text(replies, "Four days with no shade, brave.") != null);
    replies.addReplyText.performClick();
    // addReplyText starts the composer for a result, and the composer is built from that exact
    // intent.
    Intent compose = shadowOf(replies).getNextStartedActivityForResult().intent;
    VideoReplyAddActivity composer = Robolectric.buildActivity(VideoReplyAddActivity.class, compose).setup().get();

    // An empty send must show the info cover with the empty-reply text and keep the composer open.
    composer.actionSend.performClick();
    assertEquals(View.VISIBLE, composer.infoCover.getVisibility());
    assertEquals(composer.getString(R.string.reply_empty), composer.infoText.getText().toString());
    assertFalse(composer.isFinishing());

    composer.editText.setText("Bring more water next time.");
    // The counter shows characters left: the 27-character reply leaves 273, which fits a
    // 300-character limit.
    assertEquals("273", composer.textCount.getText().toString());
    composer.actionSend.performClick();
    StandIn.idleUntil(composer::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
    assertTrue(store().contains("Bring more water next time."));

    // Hands the composer's OK result back to the list, which must reload with the new reply above
    // the older one and the count raised to two.
    shadowOf(replies).receiveResult(compose, Activity.RESULT_OK, null);
    StandIn.idleUntil(() -> StandIn.text(replies, "Bring more water next time.") != null);
    assertTrue(StandIn.views(replies).indexOf(StandIn.text(replies, "Bring more water next time."))
        < StandIn.views(replies).indexOf(StandIn.text(replies, "Four days with no shade, brave.")));
    assertEquals("Clip · 2 replies", replies.videoTitle.getText().toString());
  }

  @Test
  public void aLikeCountsOnceAndTakingItBackUndoesIt() throws IOException {
    VideoReplyActivity signedOut = open(4);
    // Signed out, tapping the count of 9 must not raise it to 10.
    StandIn.idleUntil(() -> StandIn.text(signedOut, "9") != null);
    StandIn.text(signedOut, "9").performClick();
    assertNull(StandIn.text(signedOut, "10"));

    signIn();
    VideoReplyActivity replies = open(4);
    StandIn.idleUntil(() -> StandIn.text(replies, "9") != null);
    TextView like = StandIn.text(replies, "9");
    // Two taps in a row must end at 10, selected, even after an extra 300 ms, so the second tap
    // neither adds a like nor takes it back. Like buttons are found by the number they show.
    like.performClick();
    like.performClick();
    StandIn.idleUntil(() -> StandIn.text(replies, "10") != null);
    StandIn.idleFor(300);
    assertNotNull(StandIn.text(replies, "10"));
    assertTrue(StandIn.text(replies, "10").isSelected());
    assertTrue(store().contains("\"likeCount\":10"));

    // Tapping the selected count again must bring both the screen and the store back to 9.
    StandIn.text(replies, "10").performClick();
    StandIn.idleUntil(() -> StandIn.text(replies, "9") != null);
    assertTrue(store().contains("\"likeCount\":9"));
  }

  @Test
  public void oneDeletesOnlyOnesOwnReplyAfterConfirmingAndReportsAnothers() throws IOException {
    signIn();
    VideoReplyActivity replies = open(5);
    StandIn.idleUntil(() -> StandIn.text(replies, "The crust on this loaf!") != null);

    // The row is the text view's grandparent, which holds that reply's more button.
    View own = (View) StandIn.text(replies, "The crust on this loaf!").getParent().getParent();
    own.findViewById(R.id.reply_more_button).performClick();
    pick(replies.getString(R.string.delete));
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StandIn.idleUntil(() -> own.getVisibility() == View.GONE);
    // Deleting keeps the stored reply with all its fields and adds "deleted":true, while the row
    // on screen becomes GONE.
    assertTrue(store().contains("\"id\":9007,\"videoId\":5,\"user\":301,\"message\":\"The crust on this loaf!\",\"likeCount\":2,\"date\":1500340000000,\"deleted\":true"));

    View others = (View) StandIn.text(replies, "Mine never rises like that.").getParent().getParent();
    others.findViewById(R.id.reply_more_button).performClick();
    pick(replies.getString(R.string.report));
    pick("Off topic");
    // Reporting picks the report row and then a reason; the store must gain the entry "9008 301
    // Off topic", where 301 is the signed-in uid. A failed read returns false so polling goes on.
    StandIn.idleUntil(() -> {
      try {
        return store().contains("9008 301 Off topic");
      } catch (IOException e) {
        return false;
      }
    });
    // A report leaves another user's reply visible.
    assertEquals(View.VISIBLE, others.getVisibility());
  }

  @Test
  public void theDetailsReplyPageShowsTheServedRepliesWithTheirCount() {
    DataListHelper video = new DataListHelper(VideoListType.SINGLE, ApiConfig.BASE_URL + "/video/1");
    // Loads video 1 into a single-item list before the reply page starts, so the page gets its
    // data from that helper.
    video.getDataList().refresh(true);
    StandIn.idleUntil(() -> video.getDataList().size() == 1);
    Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
    DetailReplyActivity.start(detail, video, 400);
    Intent intent = shadowOf(detail).getNextStartedActivity();
    DetailReplyActivity replies = Robolectric.buildActivity(DetailReplyActivity.class, intent).setup().get();
    StandIn.idleUntil(() -> StandIn.text(replies, "Now I want a pastel de nata.") != null);
    assertEquals("A Morning in Lisbon", replies.videoTitle.getText().toString());
    // This page shows the count without the title prefix that the video reply list uses.
    assertEquals("4 replies", replies.videoReplyNum.getText().toString());
    assertNotNull(StandIn.text(replies, "The tram shots at dawn are lovely."));
  }

  @Test
  public void aVideoWithNoCoverOpensItsRepliesAndBackSlidesThemOutBeforeClosing() {
    DataListHelper video = new DataListHelper(VideoListType.SINGLE, ApiConfig.BASE_URL + "/video/3");
    video.getDataList().refresh(true);
    StandIn.idleUntil(() -> video.getDataList().size() == 1);
    ((VideoModel) video.getDataList().getItem(0)).setCover(null);
    Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
    DetailReplyActivity.start(detail, video, 400);
    DetailReplyActivity replies = Robolectric.buildActivity(DetailReplyActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    assertEquals("Night Train to Vienna", replies.videoTitle.getText().toString());

    replies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    replies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // Back must not finish the page at once; it finishes only after idling, once the replies have
    // slid out.
    assertFalse(replies.isFinishing());
    StandIn.idleUntil(replies::isFinishing);
  }

  @Test
  public void aReplyLinkWithOtherExtrasShowsItsRepliesAndAHotOneWithNoVideoCloses() {
    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("eyepetizer://replies/video?videoId=1&videoTitle=Clip")).putExtra("from", "push");
    VideoReplyActivity replies = Robolectric.buildActivity(VideoReplyActivity.class, link).setup().get();
    StandIn.idleUntil(() -> StandIn.text(replies, "Now I want a pastel de nata.") != null);

    Intent hot = new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://replies/hot?from=push"));
    // A hot-replies link with no video must finish during setup().
    assertTrue(Robolectric.buildActivity(HotReplyActivity.class, hot).setup().get().isFinishing());
  }

  @Test
  public void myRepliesOneTabByDateTheOtherByLikes() {
    signIn();
    UserReplyActivity mine = Robolectric.buildActivity(UserReplyActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://userReplies/301"))).setup().get();
    List<String> texts = List.of("Halfway down Rua da Rosa.", "The tram shots at dawn are lovely.",
        "The third fold finally makes sense.", "The crust on this loaf!");
    // Collects, in view order, the texts of the four known replies from both tabs' lists.
    Supplier<List<String>> shown = () -> StandIn.views(mine).stream().filter(v -> v instanceof TextView)
        .map(v -> ((TextView) v).getText().toString()).filter(texts::contains).collect(Collectors.toList());
    // Each reply shows once per tab, so 8 entries means both tabs have loaded.
    StandIn.idleUntil(() -> shown.get().size() == 8);
    assertNotNull(StandIn.text(mine, mine.getString(R.string.my_replies)));
    // The first four entries follow date order and the last four follow like order, in which
    // replies 1, 2, 0 and 3 come first to last.
    assertEquals(List.of(texts.get(0), texts.get(1), texts.get(2), texts.get(3),
        texts.get(1), texts.get(2), texts.get(0), texts.get(3)), shown.get());
  }

  @Test
  public void aReplyMessageIsUnreadUntilOpenedAndClearingEmptiesTheBox() {
    signIn(302, "Tom Reyes");
    ReplyMessageBoxActivity box = Robolectric.buildActivity(ReplyMessageBoxActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://replies/message"))).setup().get();
    StandIn.idleUntil(() -> StandIn.text(box, "Halfway down Rua da Rosa.") != null);
    View message = (View) StandIn.text(box, "Halfway down Rua da Rosa.").getParent().getParent();
    // An unread message shows its alert dot and a conversation button.
    assertEquals(View.VISIBLE, message.findViewById(R.id.alert_point).getVisibility());
    TextView conversation = message.findViewById(R.id.conversation_button);
    assertTrue(conversation.isShown());
    assertEquals(box.getString(R.string.conversation), conversation.getText().toString());

    message.performClick();
    // Opening the message makes the dot INVISIBLE, not GONE, and starts a route ending in
    // "&top=9003"; the store must then list mark 1 first for user 302.
    assertEquals(View.INVISIBLE, message.findViewById(R.id.alert_point).getVisibility());
    assertTrue(shadowOf(box).getNextStartedActivity().getDataString().endsWith("&top=9003"));
    StandIn.idleUntil(() -> StandIn.get("/stub/replies").contains("\"messageMarks\":{\"302\":[1"));

    box.findViewById(R.id.right_area).performClick();
    // right_area clears the box, and the message's text must disappear.
    StandIn.idleUntil(() -> StandIn.text(box, "Halfway down Rua da Rosa.") == null);
  }

  /** Picks the row of the latest list dialog that shows the text; it must be there. */
  private static void pick(String text) {
    // Stops at the first row whose adapter item equals the text, so only String items can match;
    // if no row matches it throws AssertionError. getView builds a fresh row just to pass as the
    // clicked view, with position and id both set to the index.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView list = dialog.findViewById(R.id.dialog_list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }
}
