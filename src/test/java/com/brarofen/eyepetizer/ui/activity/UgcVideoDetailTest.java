/*
 * Opens the user-video detail page the way a card does, through ActivityStateChecker.checkAndOpen
 * from a plain activity, and then builds the page from the intent it started. The video comes from
 * StandIn's JSON for video 905, so a test may change the model before opening. Tests cover the
 * served owner, description and playback, likes, the share and report menus, and whether the
 * fragments of destroyed pages can be garbage collected. Each test starts StandIn and makes every
 * media source report 10 s of length with a 10 ms preparation delay.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class UgcVideoDetailTest {

  @Before
  public void serve() {
    StandIn.start();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 10));
  }

  private static VideoModel video905() {
    // Parses the served JSON into a new VideoModel on each call, so one test changing its owner
    // does not affect another.
    return AppUtils.fromJson(StandIn.get("/api/v4/video/905?resourceType=ugc_video"), VideoModel.class);
  }

  /** The page of the video, opened from a card as the app does, with the user who posted it or without. */
  private static ActivityController<UgcVideoDetailActivity> page(VideoModel video, DynamicInfoModel.User user) {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    // checkAndOpen must return true; otherwise nothing would be started and the next line would
    // read a null intent.
    assertTrue(ActivityStateChecker.checkAndOpen(from, video, user));
    Intent intent = shadowOf(from).getNextStartedActivity();
    return Robolectric.buildActivity(UgcVideoDetailActivity.class, intent).setup();
  }

  private static UgcVideoDetailActivity open(DynamicInfoModel.User user) {
    return page(video905(), user).get();
  }

  private static String text(Activity activity, int id) {
    // Fails with a cast or null error if the id is missing or is not a TextView.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void theServedOwnerAndDescriptionShowAndTheVideoPlays() {
    // An empty User and a null user are both valid arguments; which one is passed changes the
    // page's menus.
    UgcVideoDetailActivity detail = open(new DynamicInfoModel.User());
    StandIn.idleUntil(() -> "Mira Hale".equals(text(detail, R.id.title)));
    assertEquals("Ten seconds of the harbour at dusk.", text(detail, R.id.description));
    VrSwitchVideoView video = detail.findViewById(R.id.video_view);
    StandIn.idleUntil(() -> video.getPlayerState() == PlayerEngine.STATE_PLAYING);
  }

  @Test
  public void likeReachesTheUsersStoreAndCountsOne() {
    AccountActivityTest.signIn("13800000302", "bread302");
    UgcVideoDetailActivity detail = open(null);
    // Read without waiting, so the owner and the count of 5 must already be shown once setup()
    // returns.
    assertEquals("Mira Hale", text(detail, R.id.title));
    assertEquals("5", text(detail, R.id.txtActionFavorites));
    detail.findViewById(R.id.likeLayout).performClick();
    StandIn.idleUntil(() -> "6".equals(text(detail, R.id.txtActionFavorites)));
    // The like must put 905 as the first entry in account 302's favourites array.
    assertTrue(StandIn.get("/stub/account?uid=302").contains("\"favourites\":[905"));
  }

  @Test
  public void theMenusShareOfAVideoFromTheFollowingFeedOpensItsSheetThatSendsIt() {
    UgcVideoDetailActivity detail = open(new DynamicInfoModel.User());
    StandIn.idleUntil(() -> "Mira Hale".equals(text(detail, R.id.title)));
    detail.findViewById(R.id.txt_action_share).performClick();
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
    Activity sheet = Robolectric.buildActivity(VideoShareActivity.class, shadowOf(detail).getNextStartedActivity())
        .setup().get();
    TextView wechat = sheet.findViewById(R.id.wechat_button);
    // The sheet's button stays disabled until the sheet is ready, so the test waits for it to be
    // enabled before clicking.
    StandIn.idleUntil(wechat::isEnabled);
    wechat.performClick();
    Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The intent started from the sheet must carry the video's web page under the "wx_message_url"
    // extra.
    assertEquals(StandIn.ROOT + "/web/video/905", toWeChat.getStringExtra("wx_message_url"));
  }

  @Test
  public void theShareMenuOfAVideoWithoutOwnerOffersReport() {
    VideoModel video = video905();
    // With no owner set, the first row of the share menu must be the report entry.
    video.setOwner(null);
    UgcVideoDetailActivity detail = page(video, null).get();
    detail.findViewById(R.id.txtActionShare).performClick();
    ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
    assertEquals(detail.getString(R.string.ugc_menu_report), rows.getAdapter().getItem(0));
  }

  /** The fragment of a page closed at once, with or without the user who posted the video. */
  private static WeakReference<Object> closed(DynamicInfoModel.User user) {
    ActivityController<UgcVideoDetailActivity> page = page(video905(), user);
    // The WeakReference is the only reference the test keeps; the controller goes out of scope
    // when this returns.
    WeakReference<Object> fragment =
        new WeakReference<>(page.get().getSupportFragmentManager().findFragmentById(R.id.fragments));
    page.pause().stop().destroy();
    return fragment;
  }

  /** The player of the page open now is the app's current one, so it holds none of the closed pages. */
  @Test
  public void nothingHoldsTheFragmentsOfClosedPages() {
    WeakReference<Object> plain = closed(null);
    WeakReference<Object> withUser = closed(new DynamicInfoModel.User());
    open(null);
    // Up to 50 rounds of a 100 ms idle plus a GC request, about five seconds at most, stopping
    // early once both references are cleared.
    for (int i = 0; i < 50 && (plain.get() != null || withUser.get() != null); i++) {
      StandIn.idleFor(100);
      System.gc();
    }
    assertNull(plain.get());
    assertNull(withUser.get());
  }
}
