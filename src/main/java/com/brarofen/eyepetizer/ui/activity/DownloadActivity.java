/*
 * Sets up a toolbar with a back arrow, the download title and an empty right side. It then fills
 * R.id.download_list with a video list of type CACHED, and logs the screen as "download".
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * The offline list (eyepetizer://download): the videos kept on the device with the state of each
 * download.
 */
public class DownloadActivity extends ToolbarActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_download);
    getToolbar().setCenterText(getString(R.string.download_list_title));
    getToolbar().setLeftIconType(ToolbarView.LeftIconType.BACK);
    getToolbar().setLeftOnClickListener(v -> onBackPressed());
    getToolbar().setRightType(ToolbarView.RightIconType.EMPTY);
    // No URL is passed, only the list type. Replacing the fragment, rather than adding one, keeps
    // a single list in the container.
    getSupportFragmentManager().beginTransaction().replace(R.id.download_list, CommonVideoListFragment.newInstance(null, VideoListType.CACHED)).commit();
  }

  /**
   * Non-empty, so BaseActivity logs this screen on every resume.
   */
  @Override public String getPageName() {
    return "download";
  }
}
