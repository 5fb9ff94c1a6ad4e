package com.brarofen.eyepetizer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.DetailActivity;
import com.brarofen.eyepetizer.ui.activity.DownloadActivity;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.stubs.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

  private byte[] served;
  private DownloadManager manager;

  @Before
  public void serve() throws Exception {
    StandIn.start();
    try (InputStream in = ApiServer.class.getResourceAsStream("/files/video.mp4")) {
      served = in.readAllBytes();
    }
    manager = EyepetizerApplication.getInstance().getDownloadManager();
  }

  private static VideoModel video(int id) throws Exception {
    try (InputStream in = new URL(AppUtils.apiRoot() + "/api/v4/video/" + id).openStream()) {
      return AppUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), VideoModel.class);
    }
  }

  @Test
  public void theButtonDownloadsTheServedFileAndTheOfflineListShowsIt() throws Exception {
    Activity activity = Robolectric.setupActivity(Activity.class);
    DownloadButton button = new DownloadButton(activity);
    VideoModel video = video(1);
    button.bind(video);
    button.toggle();
    // The button's text turns to Downloaded when the download ends.
    StandIn.idleUntil(() -> "Downloaded".contentEquals(button.getText()));

    DownloadInfo info = manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 1);
    // The file must lie under the download directory and hold exactly the served bytes.
    assertTrue(info.filePath.startsWith(DownloadStorage.getDownloadDirectory()));
    assertArrayEquals(served, Files.readAllBytes(new File(info.filePath).toPath()));

    DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://download/"))).setup().get();
    StandIn.idleUntil(() -> texts(list.getWindow().getDecorView()).contains(video.getTitle()));
  }

  @Test
  public void aDownloadedVideoOpenedFromTheListPlaysItsFile() throws Exception {
    List<DataSource> played = new ArrayList<>();
    // Records every data source a player is given and answers for each a 2000 ms duration and a 10
    // ms preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      played.add(source);
      return new ShadowMediaPlayer.MediaInfo(2000, 10);
    });
    // This overload takes the parsed model; the third test uses the one taking only an id.
    manager.startDownload(DownloadInfo.Type.VIDEO, video(2), false);
    StandIn.idleUntil(() -> manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 2).getStatus() == DownloadInfo.Status.SUCCESS);

    DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("eyepetizer://download/"))).setup().get();
    StandIn.idleUntil(() -> StandIn.text(list, "Downloaded") != null);
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
        StandIn.tapCard(list, "Crossing the Atacama")).setup().get();
    StandIn.idleUntil(() -> detail.findViewById(R.id.videoDetailTitleTextView) != null
        && "Crossing the Atacama".contentEquals(((TextView) detail.findViewById(R.id.videoDetailTitleTextView)).getText()));
    detail.findViewById(R.id.playIconImageView).performClick();
    // Starts the player screen from the intent the play tap started, so its media player asks the
    // provider for a source.
    Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    StandIn.idleUntil(() -> !played.isEmpty());
    // Equality with the file path shows the player read the local copy.
    assertEquals(DataSource.toDataSource(manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 2).filePath), played.get(0));
  }

  @Test
  public void aStartResumesFromThePartAlreadyHereAndAnUnknownVideoFails() throws Exception {
    // A leftover partial file of 101 bytes: the first 100 served bytes, then an X in place of byte
    // 100.
    File part = new File(DownloadStorage.getDownloadDirectory(), "video_2.mp4.part");
    try (OutputStream out = Files.newOutputStream(part.toPath())) {
      out.write(served, 0, 100);
      out.write(new byte[] {'X'});
    }
    manager.startDownload(DownloadInfo.Type.VIDEO, 2, false);
    manager.startDownload(DownloadInfo.Type.VIDEO, 999, false);
    StandIn.idleUntil(() -> manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 2).getStatus() == DownloadInfo.Status.SUCCESS
        && manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 999).getStatus() == DownloadInfo.Status.FAILED);

    byte[] kept = Files.readAllBytes(new File(manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 2).filePath).toPath());
    assertEquals(served.length, kept.length);
    // The X survives, so the download went on after the 101 bytes already there instead of
    // starting over, and the length still matches.
    assertEquals('X', kept[100]);
    // A failed download leaves no file at its path.
    assertFalse(new File(manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 999).filePath).exists());

    manager.deleteDownload(DownloadInfo.Type.VIDEO, 2);
    assertEquals(null, manager.getDownloadInfo(DownloadInfo.Type.VIDEO, 2));
    // Deleting also removes the finished file, named as the part file without .part.
    assertFalse(new File(part.getPath().replace(".part", "")).exists());
  }

  /**
   * Collects every TextView's text, visible or not, depth first.
   */
  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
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
