/*
 * Robolectric tests for the profile editor, in native graphics mode so bitmaps hold real pixels.
 * Name and gender edits are saved and checked in the account JSON that StandIn returns. New avatar
 * and cover pictures go through the system picker and the crop screen. Before each test any
 * earlier session is logged out and account 301 is signed in. pickAndCrop writes a real PNG,
 * answers the picker's intent with its file URI, runs CropImageActivity and feeds its result back,
 * in the order the editor needs: picker result first, then crop result.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.imagecrop.CropImageActivity;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileDetailActivityTest {

  @Before
  public void signIn() {
    StandIn.start();
    // Logging out first clears any account an earlier test left signed in.
    AccountManager.getInstance().logout();
    AccountActivityTest.signedIn("13800000301", "walks301");
  }

  /** The profile editor as the user's page opens it, with the page's info. */
  private static ProfileDetailActivity open() {
    PGCInfoModel info = new PGCInfoModel();
    info.setName("Mira Hale");
    info.setDescription("Photos from long walks.");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDetailActivity.class)
        .putExtra("isAuthor", false).putExtra("accountInfo", info);
    return Robolectric.buildActivity(ProfileDetailActivity.class, intent).setup().get();
  }

  private static String account() {
    return StandIn.get("/stub/account?uid=" + AccountManager.getInstance().getUid());
  }

  private static void click(Activity screen, int id) {
    screen.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aNameEditReachesTheStandInAndAnEmptyNameIsRefused() {
    ProfileDetailActivity screen = open();
    ((TextView) screen.findViewById(R.id.mNameEdit)).setText("   ");
    click(screen, R.id.right_txt);
    assertEquals(screen.getString(R.string.profile_name_empty), ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
    assertTrue(account().contains("\"nickname\":\"Mira Hale\""));

    click(screen, R.id.set_sex_container);
    ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
    // Row 1 of the gender dialog picks female, as the later check on the account shows.
    genders.performItemClick(null, 1, 1);
    ((TextView) screen.findViewById(R.id.mNameEdit)).setText(" Mira H. ");
    click(screen, R.id.right_txt);
    StandIn.idleUntil(screen::isFinishing);
    assertTrue(account().contains("\"nickname\":\"Mira H.\""));
    assertTrue(account().contains("\"gender\":\"female\""));
    assertEquals("Mira H.", AccountManager.getInstance().getNickname());
  }

  @Test
  public void signingOutClosesTheEditor() {
    ProfileDetailActivity screen = open();
    AccountManager.getInstance().logout();
    // Logout finishes the editor at once, without any idling.
    assertTrue(screen.isFinishing());
  }

  /** Picks a picture through the edit button's dialog, crops it, and hands the crop back to the editor. */
  private static void pickAndCrop(ProfileDetailActivity screen, int editButton) throws IOException {
    File picked = new File(AppUtils.cacheDirPath(), "picked.png");
    picked.getParentFile().mkdirs();
    // An 800x600 picture in one colour, larger than the 300x300 bitmap the editor keeps after
    // cropping.
    Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.rgb(40, 120, 200));
    try (FileOutputStream out = new FileOutputStream(picked)) {
      photo.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    click(screen, editButton);
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
    Intent picker = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    // The picker's result is fed back directly, and that makes the editor start the crop screen.
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

    Intent cropping = shadowOf(screen).getNextStartedActivity();
    CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
    crop.findViewById(R.id.crop_done).performClick();
    // The crop screen's result code and intent go back to the editor as the result of the cropping
    // request.
    shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
  }

  @Test
  public void aNewAvatarIsPickedCroppedAndUploaded() throws IOException {
    ProfileDetailActivity screen = open();
    pickAndCrop(screen, R.id.avatar_edit_btn);
    // The account holds an uploaded avatar path for uid 301 once the upload has finished.
    StandIn.idleUntil(() -> account().contains("/files/img/upload-301-avatar-"));
    // Whatever the 800x600 source, the editor's bitmap is 300x300 after the crop.
    assertTrue(screen.bitmap.getWidth() == 300 && screen.bitmap.getHeight() == 300);
  }

  /** The editor as the signed-in user's own page opens it. */
  private static ProfileDetailActivity openFromOwnPage() {
    Activity page = Robolectric.buildActivity(PgcDetailActivity.class, new Intent(Intent.ACTION_VIEW,
        Uri.parse("eyepetizer://pgc/detail/301/?userType=NORMAL"))).setup().get();
    // The wait holds until the page shows its edit button, which covers the page's load.
    StandIn.idleUntil(() -> page.findViewById(R.id.info_edit).getVisibility() == View.VISIBLE);
    click(page, R.id.info_edit);
    return Robolectric.buildActivity(ProfileDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
  }

  @Test
  public void aNewCoverAndGenderComeBackWhenThePageAndEditorOpenAgain() throws IOException {
    ProfileDetailActivity screen = openFromOwnPage();
    pickAndCrop(screen, R.id.cover_edit_btn);
    // The cover in the editor's model switches to the uploaded path before the edits are saved.
    StandIn.idleUntil(() -> screen.accountInfo.getCover().contains("/files/img/upload-301-cover-"));
    click(screen, R.id.set_sex_container);
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
    click(screen, R.id.right_txt);
    StandIn.idleUntil(screen::isFinishing);

    ProfileDetailActivity again = openFromOwnPage();
    // Opening the page and editor again loads the saved cover and gender back.
    assertEquals(screen.accountInfo.getCover(), again.accountInfo.getCover());
    assertEquals(again.getString(R.string.profile_female), again.mSetSexTx.getText().toString());
  }
}
