/*
 * Robolectric tests for the picture detail page. Each test fetches a VideoModel from the API,
 * builds the page from the intent PageNavigator.openPicture starts, and waits until the owner's
 * name shows. It then drives likes, the share menu or teardown and checks what StandIn returns
 * afterwards. signIn posts a session to StandIn and stores the same uid and token in preferences,
 * so both sides see one user. The share menu's first row changes with the owner: deleting for the
 * owner, reporting for a picture with none.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.download.DownloadStorage;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.PageNavigator;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PictureDetailTest {

  @Before
  public void serve() {
    StandIn.start();
  }

  private static void signIn(int uid) {
    // The token is "t" plus the uid, so uid 302 gets t302, and the session and the preferences
    // must carry the same pair.
    StandIn.post("/stub/session?token=t" + uid + "&uid=" + uid, "");
    PreferenceUtil.putString("account_uid", String.valueOf(uid));
    PreferenceUtil.putString("account_token", "t" + uid);
  }

  private static VideoModel picture(int id) {
    // Blocks on the first emitted item, so the test holds a loaded model before any page opens.
    return ApiManager.getVideoApi().requestSingleVideo(id, "ugc_picture").toBlocking().first();
  }

  /** The picture's page, opened as a tap on its tile opens it. */
  private static ActivityController<PictureDetailActivity> page(VideoModel picture) {
    PageNavigator.openPicture(RuntimeEnvironment.getApplication(), picture);
    // openPicture starts the page from the application context, so the intent is read from the
    // application's shadow.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return Robolectric.buildActivity(PictureDetailActivity.class, intent).setup();
  }

  private static PictureDetailActivity open(int id) {
    PictureDetailActivity page = page(picture(id)).get();
    // The owner's name is the sign that the page has bound its data.
    StandIn.idleUntil(() -> StandIn.text(page, "Mira Hale") != null);
    return page;
  }

  /** Opens the share menu and picks its row at the index. */
  private static void shareMenu(PictureDetailActivity page, int row) {
    page.findViewById(R.id.txt_action_share).performClick();
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
    // The row's view comes straight from the adapter, and both position and id are the row index.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
  }

  @Test
  public void thePictureShowsItsOwnerDescriptionAndTags() {
    PictureDetailActivity page = open(903);
    assertTrue(StandIn.text(page, "Rock pools everywhere.") != null);
    assertEquals("8", ((TextView) page.findViewById(R.id.txt_action_favorites)).getText().toString());
    // Picture 903 carries two tags, each shown as one child of the label container.
    assertEquals(2, ((ViewGroup) page.findViewById(R.id.label_container)).getChildCount());
  }

  @Test
  public void aLikeReachesTheStandInAndTurnsTheIconOn() {
    signIn(302);
    PictureDetailActivity page = open(901);
    ImageView like = page.findViewById(R.id.icon_action_favorites);
    assertEquals(R.drawable.ugc_like_normal, shadowOf(like.getDrawable()).getCreatedFromResId());
    page.findViewById(R.id.like_layout).performClick();
    // The icon swaps to the selected drawable after the like request returns, and the count rises
    // to 13.
    StandIn.idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_selected);
    assertEquals("13", ((TextView) page.findViewById(R.id.txt_action_favorites)).getText().toString());
    // The collection list for uid 302 now holds picture 901.
    assertTrue(StandIn.get("/api/v4/collection/list?uid=302").contains("\"id\":901"));
  }

  @Test
  public void theOwnerDeletesTheirPictureAndItLeavesTheServedList() {
    signIn(301);
    PictureDetailActivity page = open(901);
    shareMenu(page, 0);
    // Deleting finishes the page; the works list of uid 301 then drops 901 and keeps 903.
    StandIn.idleUntil(page::isFinishing);
    String works = StandIn.get("/api/v4/pgcs/videoList?id=301&userType=NORMAL");
    assertFalse(works.contains("\"id\":901"));
    assertTrue(works.contains("\"id\":903"));
  }

  @Test
  public void savingWritesThePictureToTheDownloadFolder() {
    PictureDetailActivity page = open(901);
    String url = StandIn.ROOT + "/files/img/ugc901.png";
    // The expected name is "p_" plus the url's String.hashCode plus ".jpg", so any change to how
    // saved files are named breaks this test.
    File saved = new File(DownloadStorage.getDownloadDirectory(), "p_" + url.hashCode() + ".jpg");
    shareMenu(page, 1);
    StandIn.idleUntil(saved::exists);
    assertTrue(saved.length() > 0);
  }

  @Test
  public void theShareMenuOfAPictureWithoutOwnerOffersReport() {
    VideoModel picture = picture(901);
    picture.setOwner(null);
    PictureDetailActivity page = page(picture).get();
    page.findViewById(R.id.txt_action_share).performClick();
    ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
    // With the owner set to null, the first row is the report entry.
    assertEquals(page.getString(R.string.ugc_menu_report), rows.getAdapter().getItem(0));
  }

  @Test
  public void nothingHoldsTheFragmentOfAClosedPage() {
    ActivityController<PictureDetailActivity> page = page(picture(901));
    WeakReference<Object> fragment =
        new WeakReference<>(page.get().getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container));
    page.pause().stop().destroy();
    // Dropping the controller leaves the weak reference as the only tie to the fragment.
    page = null;
    // Up to 50 rounds of 100 ms idling and a gc request, since System.gc only asks for a
    // collection and may need several tries.
    for (int i = 0; i < 50 && fragment.get() != null; i++) {
      StandIn.idleFor(100);
      System.gc();
    }
    assertNull(fragment.get());
  }
}
