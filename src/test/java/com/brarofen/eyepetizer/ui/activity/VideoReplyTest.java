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
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VideoReplyTest {

  @Before
  public void serve() {
    StandIn.start();
  }

  private static VideoReplyActivity open(int videoId) {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("eyepetizer://replies/video?videoId=" + videoId + "&videoTitle=Clip"));
    return Robolectric.buildActivity(VideoReplyActivity.class, intent).setup().get();
  }

  private static void signIn() {
    StandIn.post("/stub/session?token=t301&uid=301", "");
    PreferenceUtil.putString("account_uid", "301");
    PreferenceUtil.putString("account_token", "t301");
    PreferenceUtil.putString("account_nickname", "Mira Hale");
  }

  private static String store() throws IOException {
    try (InputStream in = new URL(MediaSessionCompat.o() + "/stub/replies").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void theServedRepliesShowNewestFirstWithTheCount() {
    VideoReplyActivity replies = open(1);
    StandIn.idleUntil(() -> StandIn.text(replies, "Now I want a pastel de nata.") != null);
    assertEquals("Clip · 4 replies", replies.videoTitle.getText().toString());
    TextView newest = StandIn.text(replies, "Now I want a pastel de nata.");
    TextView oldest = StandIn.text(replies, "The tram shots at dawn are lovely.");
    assertTrue(StandIn.views(replies).indexOf(newest) < StandIn.views(replies).indexOf(oldest));
  }

  @Test
  public void postingShowsTheNewReplyFirstAndAnEmptyOneIsRefused() throws IOException {
    signIn();
    VideoReplyActivity replies = open(2);
    StandIn.idleUntil(() -> StandIn.text(replies, "Four days with no shade, brave.") != null);
    replies.addReplyText.performClick();
    Intent compose = shadowOf(replies).getNextStartedActivityForResult().intent;
    VideoReplyAddActivity composer = Robolectric.buildActivity(VideoReplyAddActivity.class, compose).setup().get();

    composer.actionSend.performClick();
    assertEquals(View.VISIBLE, composer.infoCover.getVisibility());
    assertEquals(composer.getString(R.string.reply_empty), composer.infoText.getText().toString());
    assertFalse(composer.isFinishing());

    ((EditText) composer.editText).setText("Bring more water next time.");
    assertEquals("273", composer.textCount.getText().toString());
    composer.actionSend.performClick();
    StandIn.idleUntil(composer::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
    assertTrue(store().contains("Bring more water next time."));

    shadowOf(replies).receiveResult(compose, Activity.RESULT_OK, null);
    StandIn.idleUntil(() -> StandIn.text(replies, "Bring more water next time.") != null);
    assertTrue(StandIn.views(replies).indexOf(StandIn.text(replies, "Bring more water next time."))
        < StandIn.views(replies).indexOf(StandIn.text(replies, "Four days with no shade, brave.")));
    assertEquals("Clip · 2 replies", replies.videoTitle.getText().toString());
  }

  @Test
  public void aLikeCountsOnceAndTakingItBackUndoesIt() throws IOException {
    VideoReplyActivity signedOut = open(4);
    StandIn.idleUntil(() -> StandIn.text(signedOut, "9") != null);
    StandIn.text(signedOut, "9").performClick();
    assertNull(StandIn.text(signedOut, "10"));

    signIn();
    VideoReplyActivity replies = open(4);
    StandIn.idleUntil(() -> StandIn.text(replies, "9") != null);
    TextView like = StandIn.text(replies, "9");
    like.performClick();
    like.performClick();
    StandIn.idleUntil(() -> StandIn.text(replies, "10") != null);
    StandIn.idleFor(300);
    assertNotNull(StandIn.text(replies, "10"));
    assertTrue(StandIn.text(replies, "10").isSelected());
    assertTrue(store().contains("\"likeCount\":10"));

    StandIn.text(replies, "10").performClick();
    StandIn.idleUntil(() -> StandIn.text(replies, "9") != null);
    assertTrue(store().contains("\"likeCount\":9"));
  }

  @Test
  public void oneDeletesOnlyOnesOwnReplyAfterConfirmingAndReportsAnothers() throws IOException {
    signIn();
    VideoReplyActivity replies = open(5);
    StandIn.idleUntil(() -> StandIn.text(replies, "The crust on this loaf!") != null);

    View own = (View) StandIn.text(replies, "The crust on this loaf!").getParent().getParent();
    own.findViewById(R.id.reply_more_button).performClick();
    pick(replies.getString(R.string.delete));
    android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    StandIn.idleUntil(() -> own.getVisibility() == View.GONE);
    assertTrue(store().contains("\"id\":9007,\"videoId\":5,\"user\":301,\"message\":\"The crust on this loaf!\",\"likeCount\":2,\"date\":1500340000000,\"deleted\":true"));

    View others = (View) StandIn.text(replies, "Mine never rises like that.").getParent().getParent();
    others.findViewById(R.id.reply_more_button).performClick();
    pick(replies.getString(R.string.report));
    pick("Off topic");
    StandIn.idleUntil(() -> {
      try {
        return store().contains("9008 301 Off topic");
      } catch (IOException e) {
        return false;
      }
    });
    assertEquals(View.VISIBLE, others.getVisibility());
  }

  /** Picks the row of the latest list dialog that shows the text; it must be there. */
  private static void pick(String text) {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    android.widget.ListView list = dialog.findViewById(R.id.dialog_list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }
}
