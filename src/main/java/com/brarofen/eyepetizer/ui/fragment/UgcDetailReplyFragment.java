/*
 * Shows a reply list for one resource. Each public factory fixes the resource type, and
 * newInstance builds the list's reply URL and stores the model and type in the arguments.
 * restoreState takes the model and type from the bundle it is given, and onViewCreated sets the
 * title, wires the add-reply button to them and loads the list.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * The replies on a user's picture or video, or on a video, with a button that adds one.
 */
public class UgcDetailReplyFragment extends VideoDetailEmbeddedListFragment {

  private VideoModel model;
  private String resourceType;

  public static UgcDetailReplyFragment newPictureInstance(UgcPictureModel picture) {
    return newInstance(picture, "ugc_picture");
  }

  public static UgcDetailReplyFragment newUgcVideoInstance(VideoModel video) {
    return newInstance(video, "ugc_video");
  }

  public static UgcDetailReplyFragment newVideoInstance(VideoModel video) {
    return newInstance(video, "video");
  }

  private static UgcDetailReplyFragment newInstance(VideoModel model, String resourceType) {
    Bundle bundle = new Bundle();
    // For example, id 42 as a user picture gives
    // BASE_URL/replies/video?videoId=42&type=ugc_picture; the same type string is passed on when
    // adding a reply.
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.VIDEO_REPLY,
        ApiConfig.BASE_URL + "/replies/video?videoId=" + model.getId() + "&type=" + resourceType));
    bundle.putSerializable("argu_ugc_detail_reply", model);
    bundle.putString("argu_ugc_resource_type", resourceType);
    UgcDetailReplyFragment fragment = new UgcDetailReplyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ugc_detail_reply;
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
    // Both fields are set only when the bundle holds a model, so a bundle without one leaves them
    // as they were.
    if (savedInstanceState != null && savedInstanceState.getSerializable("argu_ugc_detail_reply") != null) {
      model = (VideoModel) savedInstanceState.getSerializable("argu_ugc_detail_reply");
      resourceType = savedInstanceState.getString("argu_ugc_resource_type");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView.setText(R.string.header_video_reply);
    view.findViewById(R.id.add_reply).setOnClickListener(v -> VideoReplyAddActivity.start(getActivity(),
        model.getId(), model.getCover() == null ? "" : model.getCover().getBlurred(), resourceType));
    refreshList();
  }
}
