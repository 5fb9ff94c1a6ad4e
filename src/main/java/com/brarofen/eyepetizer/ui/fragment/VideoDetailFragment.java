/*
 * Fills a detail pane for one video and lists its related videos below it. newInstance keeps the
 * video both in a field and in the arguments, and onCreate restores the field from the arguments
 * when the fragment was rebuilt without it. onViewCreated then binds every view from that model
 * and attaches the click handlers. The favourite handler sends a collect request and, on success,
 * flips the model's flag and redraws the count through updateFavorites; the tags, more, reply and
 * share handlers open other screens for this video. The player and the auto-play card position are
 * only stored here for callers.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.manager.ShareManager;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayer;
import com.brarofen.eyepetizer.ui.activity.DetailMoreActivity;
import com.brarofen.eyepetizer.ui.activity.VideoTagListActivity;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.List;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * The detail of the video playing above it (NewDetailActivity): title, category and length,
 * description, tags, author with a follow button, the favourite, share and reply counts, and under
 * them the videos related to it.
 */
public class VideoDetailFragment extends VideoDetailEmbeddedListFragment {

  private static final String ARGU_VIDEO_MODEL = "argu_video_model";

  private VideoModel videoModel;
  private VideoPlayer videoPlayer;
  /**
   * Stays -1 until setAutoPlayCardPos gives a position.
   */
  private int autoPlayCardPos = -1;
  private TextView favoritesView;

  public static VideoDetailFragment newInstance(VideoModel video) {
    Bundle bundle = new Bundle();
    // The related list comes from the video's id; for example, id 42 gives
    // BASE_URL/video/42/detail/related.
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON,
        ApiConfig.BASE_URL + "/video/" + video.getId() + "/detail/related"));
    bundle.putString("argu_title", video.getTitle());
    bundle.putSerializable(ARGU_VIDEO_MODEL, video);
    VideoDetailFragment fragment = new VideoDetailFragment();
    fragment.setArguments(bundle);
    // Set directly as well as in the arguments so the model is present before onCreate; onCreate
    // reads the arguments only when this is null.
    fragment.videoModel = video;
    return fragment;
  }

  public VideoModel getVideoModel() {
    return videoModel;
  }

  public void setVideoPlayer(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  public VideoPlayer getVideoPlayer() {
    return videoPlayer;
  }

  /** The place in its list of the auto-playing card that the video was opened from, or -1. */
  public void setAutoPlayCardPos(int autoPlayCardPos) {
    this.autoPlayCardPos = autoPlayCardPos;
  }

  public int getAutoPlayCardPos() {
    return autoPlayCardPos;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_video_detail;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment rebuilt by the system is a new instance without the field, so the model comes
    // back from the serialized argument.
    if (videoModel == null && getArguments() != null) {
      videoModel = (VideoModel) getArguments().getSerializable(ARGU_VIDEO_MODEL);
    }
  }

  @Override public void onViewCreated(View root, Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    // Without a model the layout stays unbound and no click handlers are set.
    if (videoModel == null) {
      return;
    }
    ((TextView) root.findViewById(R.id.title)).setText(videoModel.getTitle());
    root.findViewById(R.id.title).setOnLongClickListener(new DebugLongClickListener());
    ((TextView) root.findViewById(R.id.videoDetailMetaTextView)).setText(TimeFormatter.formatMeta(videoModel));
    ((TextView) root.findViewById(R.id.videoDetailDescTextView)).setText(videoModel.getDescription());
    // A missing label and an empty label detail both hide the promotion line.
    String label = videoModel.getLabel() == null ? null : videoModel.getLabel().getDetail();
    TextView labelView = (TextView) root.findViewById(R.id.promotionView);
    labelView.setText(label);
    labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    bindAuthor(root, videoModel.getAuthor());
    bindTags((TextView) root.findViewById(R.id.detail_tags));
    VideoModel.Consumption consumption = videoModel.getConsumption();
    TextView shareView = (TextView) root.findViewById(R.id.actionShare);
    TextView replyView = (TextView) root.findViewById(R.id.actionReply);
    // Without consumption data the share and reply buttons show their default text instead of
    // counts.
    if (consumption == null) {
      shareView.setText(R.string.action_default_share);
      replyView.setText(R.string.action_default_reply);
    } else {
      shareView.setText(String.valueOf(consumption.getShareCount()));
      replyView.setText(String.valueOf(consumption.getReplyCount()));
    }
    replyView.setOnClickListener(new ReplyClickListener());
    shareView.setOnClickListener(v -> ShareManager.share(videoModel, getActivity()));
    root.findViewById(R.id.openDetailMore).setOnClickListener(new MoreClickListener());
    favoritesView = (TextView) root.findViewById(R.id.actionFavorites);
    favoritesView.setOnClickListener(new FavoriteClickListener());
    // Draws the initial favourite state now that favoritesView exists; before this point
    // updateFavorites returns at once.
    updateFavorites();
  }

  private void bindAuthor(View root, VideoModel.Author author) {
    View authorItem = root.findViewById(R.id.pgcItem);
    // The whole author row is hidden when the video has no author.
    if (author == null) {
      authorItem.setVisibility(View.GONE);
      return;
    }
    authorItem.setVisibility(View.VISIBLE);
    ImageLoader.load((ImageView) root.findViewById(R.id.pgcCover), author.getIcon());
    ((TextView) root.findViewById(R.id.pgcTitle)).setText(author.getName());
    ((TextView) root.findViewById(R.id.pgcDescription)).setText(author.getDescription());
    ((FollowButton) root.findViewById(R.id.actionFollow)).setFollow(author.getFollow());
  }

  /** The video's tags in a line; a tap lists them (VideoTagListActivity), where each opens its list. */
  private void bindTags(TextView tagsView) {
    List<TagModel> tags = videoModel.getTags();
    // The tag line also needs the video's list helper, because a tap looks the video up in that
    // helper's data list.
    if (tags == null || tags.isEmpty() || videoModel.getHelper() == null) {
      tagsView.setVisibility(View.GONE);
      return;
    }
    StringBuilder line = new StringBuilder();
    for (TagModel tag : tags) {
      // Tags are joined with two spaces, each formatted through the video_tag_name string; the
      // first has no leading gap.
      line.append(line.length() == 0 ? "" : "  ").append(getString(R.string.video_tag_name, tag.getName()));
    }
    tagsView.setText(line);
    tagsView.setOnClickListener(new TagsClickListener());
  }

  /** The favourite count, one more while the video is the user's favourite, and its state. */
  private void updateFavorites() {
    if (favoritesView == null) {
      return;
    }
    // For example, a collection count of 10 shows "11" once the video is collected and "10"
    // otherwise; without consumption data it shows the collected or not-collected text.
    boolean collected = videoModel.isCollected();
    VideoModel.Consumption consumption = videoModel.getConsumption();
    if (consumption == null) {
      favoritesView.setText(collected ? R.string.action_collected : R.string.action_not_collected);
    } else {
      favoritesView.setText(String.valueOf(consumption.getCollectionCount() + (collected ? 1 : 0)));
    }
    favoritesView.setSelected(collected);
  }

  @Override public String getPageUrl() {
    // A missing model is written as "null" in the page URL.
    return PageNames.VIDEO_DETAIL + "?id=" + (videoModel == null ? "null" : videoModel.getModelId());
  }

  /** Adds the video to the signed-in user's favourites, or takes it out; signed out, asks to sign in. */
  private final class FavoriteClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      if (!AccountManager.getInstance().isLoggedIn()) {
        LoginNavigator.navigateToLogin(getActivity());
        return;
      }
      // The video and the new state are fixed before the request, so the reply updates the model
      // that was tapped with the state that was asked for.
      final VideoModel video = videoModel;
      final boolean collect = !video.isCollected();
      new CollectRequest(video.getId(), collect, video.getResourceType()).send(result -> {
        // A non-zero error code is a refusal: its message is shown and the favourite state stays
        // unchanged.
        if (result.getErrorCode() != 0) {
          ToastUtil.show(result.getErrorMessage());
          return;
        }
        video.setCollected(collect);
        updateFavorites();
      }, error -> ToastUtil.show(R.string.network_error_tip));
    }
  }

  /** Opens the videos related to this one, the sheet rising from where the title and the button are. */
  private final class MoreClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      // Both positions are window coordinates, passed to the next screen as the origin of its
      // sheet.
      int[] title = new int[2];
      getView().findViewById(R.id.title).getLocationInWindow(title);
      int[] more = new int[2];
      v.getLocationInWindow(more);
      DetailMoreActivity.start(getActivity(), videoModel, title[0], title[1], more[0], more[1]);
    }
  }

  /** Lists the video's tags, found by its page and its place among the page's videos. */
  private final class TagsClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      DataListHelper helper = videoModel.getHelper();
      int videoIndex = 0;
      // Counts only video items placed before this exact object in its page. For example, items
      // [banner, video A, text, video B] give index 1 for video B. If the object is not in the
      // page, the count covers every video there.
      for (Object item : helper.getDataList().getPageItems(videoModel.getPageIndex())) {
        if (item == videoModel) {
          break;
        }
        if (item instanceof VideoModel) {
          videoIndex++;
        }
      }
      Intent intent = new Intent(getActivity(), VideoTagListActivity.class)
          .putExtra("argu_data_list_helper", (Parcelable) helper)
          .putExtra("argu_video_page_index", videoModel.getPageIndex())
          .putExtra("argu_video_item_index", videoIndex);
      startActivity(intent);
    }
  }

  /** In developer mode a long press on the title opens the debug panel. */
  private final class DebugLongClickListener implements View.OnLongClickListener {
    @Override public boolean onLongClick(View v) {
      // Returning false outside developer mode leaves the long press unconsumed.
      if (!PreferenceUtil.getBoolean("IN_DEVELOPER_MODE", false) || getActivity() == null) {
        return false;
      }
      new VideoDetailDebugFragment().show(getActivity().getSupportFragmentManager(), "fragment_tag_detail_debug");
      return true;
    }
  }

  /** Opens the replies of the video over its detail. */
  private final class ReplyClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      if (getActivity() != null) {
        // Routes through the app's detail URL for this video's id, with reply id 0.
        UrlRouter.open(getActivity(), "eyepetizer://detail/" + videoModel.getId() + "?replyid=0");
      }
    }
  }
}
