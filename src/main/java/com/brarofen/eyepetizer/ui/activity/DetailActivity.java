package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.helper.FlyInAnimationHelper;
import com.brarofen.eyepetizer.ui.fragment.NewVideoDetailFragment;

import java.util.List;

public class DetailActivity extends BaseActivity {

  private static final String TAG = DetailActivity.class.getSimpleName();

  boolean isExiting = false;
  boolean shouldAnimateExit = false;
  private NewVideoDetailFragment videoDetailFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    Uri uri = getIntent().getData();
    Bundle bundle = getIntent().getExtras();

    final DataListHelper dataListHelper;
    float yPos = 0;
    float parentY = 0;
    float viewHeight = 0;
    int videoId = -1;
    long replyId = -1;

    // A deep link must have a numeric first path segment as the video id; a non-numeric segment
    // finishes the activity.
    if (uri != null) { // from deep link
      List<String> paths = uri.getPathSegments();

      if (paths.size() > 0) {
        dataListHelper = new DataListHelper(VideoListType.SINGLE);

        try {
          videoId = Integer.parseInt(paths.get(0));
        } catch (NumberFormatException e) {
          finish();
          return;
        }
        ((SingleVideoDataList) dataListHelper.getDataList()).setVideoId(videoId);
        // Page info is set to zeros for the single-video list built from the link.
        dataListHelper.getDataList().getPageHelper().setPageInfo(0, 0, 0);

        if (!TextUtils.isEmpty(uri.getQueryParameter("replyid"))) {
          // The optional replyid query becomes the reply id; it stays -1 when absent or bad.
          try {
            replyId = Long.valueOf(uri.getQueryParameter("replyid"));
          } catch (NumberFormatException e) {
          }
        }
      } else {
        dataListHelper = null;
      }

    } else if (intent != null) { // from extras
      // A non-deep-link launch needs the helper extra; without it the activity finishes.
      dataListHelper = bundle == null ? null : bundle.getParcelable("argu_data_list_helper");
      if (dataListHelper == null) {
        finish();
        return;
      }
      yPos = bundle.getFloat("argu_y_pos");
      viewHeight = bundle.getFloat("argu_view_height");
      parentY = bundle.getFloat("argu_parent_y");
    } else {
      dataListHelper = null;
    }

    // Deep links without path segments throw rather than finish.
    if (dataListHelper == null) {
      throw new IllegalArgumentException("Failed to get video info from intent");
    } else {
      videoDetailFragment = new NewVideoDetailFragment();
      Bundle data = new Bundle();
      data.putParcelable("argu_data_list_helper", dataListHelper);
      data.putInt("argu_video_id", videoId);
      data.putInt("argu_bitmap_width", bundle == null ? 0 : bundle.getInt(
          "argu_bitmap_width"));
      data.putInt("argu_bitmap_height", bundle == null ? 0 : bundle.getInt(
          "argu_bitmap_height"));
      // Position and height are passed in the order y, height, parentY.
      data.putSerializable("argu_location", new float[]{yPos, viewHeight, parentY});
      data.putLong("argu_reply_id", replyId);
      videoDetailFragment.setArguments(data);

      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, videoDetailFragment, "fragment_tag_video_detail")
          .commit();
    }
  }

  @Override
  public void onBackPressed() {
    // isExiting guards against repeated back presses starting the exit animation twice.
    if (isExiting) {
      return;
    }
    isExiting = true;
    videoDetailFragment.runEnterAnimation(new ExitCallback(this));
  }

  @Override
  public void finish() {
    super.finish();
    // The fade-out only plays when shouldAnimateExit has been set.
    if (shouldAnimateExit) {
      overridePendingTransition(0, R.anim.activity_fade_out);
    }
  }

  /** Once the detail has flown back into its card, the screen closes; without the flight it fades. */
  static final class ExitCallback implements FlyInAnimationHelper.FlyInAnimationCallback {
    private final DetailActivity activity;

    ExitCallback(DetailActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onFinish(boolean animated) {
      activity.shouldAnimateExit = !animated;
      activity.finish();
    }
  }
}
