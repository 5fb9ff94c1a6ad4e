package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.util.AppUtils;

import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
  private static final String ARGU_DATA_LIST_HELPER = "argu_data_list_helper";
  private VideoPlayerController player;

  /**
   * Returns silently when the check on the fragment fails; the result comes back with request code
   * 1.
   */
  public static void start(Fragment fragment, DataListHelper dataListHelper) {
    if (!AppUtils.isFragmentAlive(fragment)) {
      return;
    }
    Bundle args = new Bundle();
    args.putParcelable(ARGU_DATA_LIST_HELPER, dataListHelper);
    Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
    intent.putExtras(args);
    fragment.startActivityForResult(intent, 1);
  }

  public static void launch(Fragment fragment, DataListHelper dataListHelper) {
    start(fragment, dataListHelper);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The player sees keys first; only unconsumed ones reach the default dispatch.
    if (player.handleKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void finish() {
    // The player is released before finishing so playback stops even when finish is called from
    // onCreate or onResume.
    if (player != null) {
      player.release();
    }
    super.finish();
  }

  /**
   * The page name carries the current video id, or "null" when the player has no video yet.
   */
  @Override
  public final String getPageName() {
    if (player != null) {
      VideoModel video = player.getCurrentVideo();
      return EyepetizerLogger.Page.VIDEO_PLAYER + "?id="
          + (video == null ? "null" : video.getModelId());
    }
    return EyepetizerLogger.Page.VIDEO_PLAYER;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation nothing is built, so player stays null and onResume finishes the activity.
    if (savedInstanceState != null) {
      return;
    }
    getWindow().addFlags(512);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.flags |= 0x400;
    getWindow().setAttributes(attributes);
    Bundle args = getIntent().getExtras();
    Uri uri = getIntent().getData();
    DataListHelper dataListHelper = null;
    if (args != null) {
      dataListHelper = args.getParcelable(ARGU_DATA_LIST_HELPER);
    }
    // Without a parcelled helper, the first URI path segment is read as a numeric video id for a
    // single-video list; a non-numeric segment throws.
    if (dataListHelper == null && uri != null) {
      List paths = uri.getPathSegments();
      if (paths.size() > 0) {
        dataListHelper = new DataListHelper(VideoListType.SINGLE);
        int videoId = Integer.parseInt((String) paths.get(0));
        ((SingleVideoDataList) dataListHelper.getDataList()).setVideoId(videoId);
      }
    }
    // With neither extras nor a usable URI there is nothing to play.
    if (dataListHelper == null) {
      finish();
      return;
    }
    player = new VideoPlayerController(this);
    ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    container.addView(player.getView(), params);
    player.applyConfiguration(getResources().getConfiguration());
    player.setPlaylist(new com.brarofen.eyepetizer.player.utils.DataListPlaylist(
        dataListHelper.getDataList(), this));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The immersive UI flags are applied again each time focus returns, since the system can clear
    // them.
    if (hasFocus)
      getWindow().getDecorView().setSystemUiVisibility(5894);
  }

  @Override
  protected void onPause() {
    if (player != null) {
      player.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    // super.onResume still has to run before finishing, otherwise the framework rejects the
    // lifecycle call.
    if (player == null) {
      super.onResume();
      finish();
      return;
    }
    player.resume();
    super.onResume();
  }
}
