/*
 * Shows a video's detail cover over a blurred copy of it, both taken from the video given to
 * newInstance.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ActivityUtils;

public class VideoDetailCoverFragment extends BaseLoggerFragment {

  private static String logTag = VideoDetailCoverFragment.class.getSimpleName();

  /**
   * The video goes into the arguments, which Android keeps when it recreates the fragment.
   */
  public static Fragment newInstance(VideoModel video) {
    VideoDetailCoverFragment fragment = new VideoDetailCoverFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("arg_key_video", video);
    fragment.setArguments(bundle);
    return fragment;
  }

  private VideoModel model;

  @BindView(R.id.imageViewBlurred) SimpleDraweeView imageViewBlurred;
  @BindView(R.id.imageView) SimpleDraweeView imageView;

  /**
   * This fragment reports no page URL.
   */
  @Override public final String getPageUrl() {
    return null;
  }

  @Override protected final String getLogTag() {
    return logTag;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_videos_detail_cover, container, false);
    ButterKnife.bind(this, root);

    // The video comes from the arguments that newInstance sets.
    model = (VideoModel) getArguments()
        .getSerializable("arg_key_video");
    // Runs before the cover check, so the blurred view is prepared even when there is no cover.
    ActivityUtils.prepareBlurView(imageViewBlurred);
    // A video without a cover leaves both images unloaded.
    if (model.getCover() == null) {
      return root;
    }
    ImageLoader.displayImage(imageViewBlurred, model.getCover().getBlurred());
    ImageLoader.displayImage(imageView, model.getCover().getDetail());

    return root;
  }
}
