package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * The picture page for a user's picture handed as a video card ("argu_ugc_follow_card_detail"),
 * as from a list of the user's uploads: the card page over that picture, under its owner.
 */
public class PictureDetailWithVideoModelFragment extends PictureDetailFragment {

  public static PictureDetailWithVideoModelFragment newInstance(Bundle bundle) {
    // A copy of the caller's bundle, so adding the card leaves the caller's bundle unchanged.
    Bundle args = new Bundle(bundle);
    VideoModel video = (VideoModel) bundle.getSerializable("argu_ugc_follow_card_detail");
    // Without the video, the arguments pass through unchanged and no card is built.
    if (video != null) {
      PictureFollowCardModel card = new PictureFollowCardModel();
      card.setHeader(new PictureFollowCardModel.FollowHeader());
      card.getHeader().setFollowType("user");
      card.setContent(new FeedModel.Item());
      card.getContent().setType("videoCard");
      // A UgcPictureModel is used as it is. Any other VideoModel becomes one through JSON, keeping
      // only the fields both types share.
      card.getContent().setData(video instanceof UgcPictureModel ? video
          : AppUtils.fromJson(AppUtils.toJson((Object) video), UgcPictureModel.class));
      args.putSerializable("argu_picture_follow_card_detail", card);
    }
    PictureDetailWithVideoModelFragment fragment = new PictureDetailWithVideoModelFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
