package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.model.UgcStateChangeEvent;
import com.brarofen.eyepetizer.image.ImageHelper;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.utils.TimeFormatUtils;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerCallback;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail page for one user-uploaded video: plays it, shows owner info, tags and counters, and on
 * view teardown posts the final like, reply and follow state back to the card list.
 */
public class UgcVideoDetailWithUserFragment extends BaseLoggerFragment {

  /**
   * Milliseconds the playback controls stay visible after showControls before autoHideTask hides
   * them again.
   */
  private static final int CONTROLS_DISPLAY_TIMEOUT = 5000;

  private Unbinder unbinder;

  /**
   * Position of the card that opened this page; onDestroyView sends it back in the state event so
   * the list updates the right card.
   */
  private int cardIndex;

  // --- start view binding ---
  @BindView(R.id.video_view)
  VrSwitchVideoView videoView;

  @BindView(R.id.detail_close)
  ImageView detailClose;

  @BindView(R.id.detail_more)
  ImageView detailMore;

  @BindView(R.id.header)
  RelativeLayout header;

  @BindView(R.id.description)
  CustomFontTextView description;

  @BindView(R.id.txt_action_favorites)
  CustomFontTextView txtActionFavorites;

  @BindView(R.id.txt_action_reply)
  CustomFontTextView txtActionReply;

  @BindView(R.id.txt_action_offline)
  CustomFontTextView txtActionOffline;

  @BindView(R.id.txt_action_share)
  ImageView txtActionShare;

  @BindView(R.id.txt_action_container)
  LinearLayout txtActionContainer;

  @BindView(R.id.footer)
  LinearLayout footer;

  @BindView(R.id.container)
  RelativeLayout container;

  @BindView(R.id.video_cover)
  EyepetizerSimpleDraweeView videoCover;

  @BindView(R.id.viewStubNoPicture)
  ViewStub viewStubNoPicture;

  @BindView(R.id.ivLike)
  ImageView ivLike;

  @BindView(R.id.likeLayout)
  LinearLayout likeLayout;

  @BindView(R.id.ivReply)
  ImageView ivReply;

  @BindView(R.id.replyLayout)
  LinearLayout replyLayout;

  @BindView(R.id.ivDownload)
  ImageView ivDownload;

  @BindView(R.id.downloadLayout)
  LinearLayout downloadLayout;

  @BindView(R.id.avatar)
  EyepetizerSimpleDraweeView avatar;

  @BindView(R.id.title)
  CustomFontTextView title;

  @BindView(R.id.action_follow)
  FollowButton actionFollow;

  @BindView(R.id.ownerInfo)
  LinearLayout ownerInfo;

  @BindView(R.id.divider)
  View divider;

  @BindView(R.id.label_container)
  LinearLayout labelContainer;

  @BindView(R.id.play_or_pause)
  CheckBox playOrPause;

  @BindView(R.id.current_time)
  TextView currentTime;

  @BindView(R.id.time_divider)
  TextView timeDivider;

  @BindView(R.id.time)
  TextView endTime;

  @BindView(R.id.time_container)
  LinearLayout timeContainer;

  @BindView(R.id.controller_play_view)
  RelativeLayout controllerPlayView;

  @BindView(R.id.controller_ugc_view)
  RelativeLayout controllerUgcView;

  // --- end view binding ---

  VideoModel video;

  FollowModel followModel;

  @Override protected final String getPageName() {
    return null;
  }

  /**
   * Starts true, so the alpha fade in showControls only runs after something has set this to
   * false.
   */
  boolean controlsVisible = true;

  /**
   * Guard flag for showControls and hideControls; repeated calls in the same state return early
   * and do not restart the hide timer.
   */
  private boolean controlsShown = false;

  /**
   * When true, onResume leaves the player paused instead of restarting playback.
   */
  boolean isPaused = false;

  int cardPosition;


  private Runnable progressUpdater = new ProgressUpdateTask(this);

  public static UgcVideoDetailWithUserFragment newInstance(Bundle args) {
    final UgcVideoDetailWithUserFragment fragment = new UgcVideoDetailWithUserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ugcdetail_new, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  final PlayerCallback playerListener = new PlayerStateListener2(this);

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Subscribed before the arguments are read, so events that arrive while the video request is
    // running are still handled.
    EventBus.getInstance().subscribe(new VideoRequestSubscriber2(this));
    controllerUgcView.setOnTouchListener(new ControllerTouchListener2(this));
    final Bundle argu = getArguments();
    if (argu != null) {
      video = (VideoModel) argu.getSerializable("argu_ugc_follow_card_detail");
      cardIndex = argu.getInt("argu_ugc_follow_card_pos");
      if (video != null) {
        // The result is discarded; only the serialized video and card position are used here.
        argu.getSerializable("argu_ugc_user");
        // Reloads the full video record in the background while playback starts at once from the
        // URL in the arguments.
        ApiManager.getVideoApi().requestSingleVideo(this.video.getId(), "ugc_video")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(new VideoRequestSubscriber(this));
        // Runs only when a video was passed in; without one nothing plays and no progress updates
        // are scheduled.
        startPlayback();
      }
    }
  }

  /**
   * Shows at most three non-empty tags, reusing the label views already in the container and
   * adding or removing views to match the count.
   */
  private void setupLabels(final VideoModel videoModel) {
    List<TagModel> tags = new ArrayList<>();
    List<TagModel> oldTags = videoModel.getTags();
    if (!MediaSessionCompat.a(oldTags)) {
      for (TagModel tag : oldTags) {
        if (tag != null && !TextUtils.isEmpty(tag.getName())) {
          tags.add(tag);
        }
      }
    }
    // If every tag was null or had an empty name, the whole row is hidden rather than left showing
    // old labels.
    if (MediaSessionCompat.a(tags)) {
      labelContainer.setVisibility(View.GONE);
      return;
    }
    // For example 5 valid tags with 1 existing child gives maxLabels 3 and delta 2, so two labels
    // are inflated.
    final int maxLabels = tags.size() < 3 ? tags.size() : 3;
    int delta = maxLabels - labelContainer.getChildCount();

    // Adjust children count according to the tags.
    if (delta > 0) {
      for (int i = 0; i < delta; ++i) {
        TextView textView = (TextView) MediaSessionCompat.a(labelContainer.getContext(),
            R.layout.item_label);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            (int) MediaSessionCompat.a(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) MediaSessionCompat.a(5.0F), 0);
        textView.setLayoutParams(layoutParams);
        labelContainer.addView(textView);
      }
    } else {
      for (int i = 0; i < -delta; ++i) {
        // Removing index 0 over and over drops the surplus from the front; the labels left behind
        // are overwritten below anyway.
        labelContainer.removeViewAt(0);
      }
    }

    // Update children.
    for (int i = 0; i < maxLabels; ++i) {
      View view = labelContainer.getChildAt(i);
      TagModel tag = tags.get(i);
      if (view instanceof TextView) {
        ((TextView) view).setText(tag.getName());
        view.setOnClickListener(new TagClickListener2(tag));
      }
    }

    labelContainer.setVisibility(View.VISIBLE);
  }

  protected static void runAction(final Action action, final View view) {
    action.run(view);
  }

  /**
   * Refreshes the elapsed and total time labels. Nothing changes while the view is unbound, a
   * value is negative, or the player state is anything other than 21.
   */
  static void updateProgress(UgcVideoDetailWithUserFragment fragment) {
    int duration = 0;
    int currentPosition;
    if (fragment.videoView != null) {
      currentPosition = fragment.videoView.getCurrentPosition();
      duration = fragment.videoView.getDuration();
    } else {
      currentPosition = 0;
    }
    // The time labels are only refreshed while the player is in state 21.
    if (currentPosition >= 0 && duration >= 0 && fragment.videoView != null
        && fragment.videoView.getPlayerState() == 21) {
      fragment.currentTime.setText(TimeFormatUtils.formatTime(currentPosition));
      fragment.endTime.setText(TimeFormatUtils.formatTime(duration));
      return;
    }
  }

  /**
   * The result is delivered on the main thread, so ReportSubscriber can update views directly.
   */
  static void reportVideo(UgcVideoDetailWithUserFragment fragment, long id, String type,
      String reason) {
    ApiManager.getUgcApi().ugcReport(id, type, reason).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new ReportSubscriber(fragment));
  }

  /**
   * Fills the owner row, description, counters, cover, like icon and tags from a loaded model. If
   * there is no owner, the whole owner row is hidden.
   */
  static void bindVideoInfo(UgcVideoDetailWithUserFragment fragment, VideoModel model) {
    VideoModel.Owner owner = model.getOwner();
    if (owner != null) {
      ImageHelper.loadImage(fragment.avatar, owner.getAvatar());
      fragment.title.setText(owner.getNickname());
      // The follow button is only shown on other users' videos.
      if (!AccountHelper.getInstance().getUid().equals(owner.getUid() + "")) {
        fragment.actionFollow.setVisibility(View.VISIBLE);
        fragment.followModel = new FollowModel();
        fragment.followModel.setItemType("user");
        fragment.followModel.setItemId(owner.getUid());
        fragment.followModel.setFollowed(owner.isFollowed());
        fragment.actionFollow.setFollowModel(fragment.followModel);
      }
      // With no description, the divider is hidden as well so no empty separator line is left
      // showing.
      if (!TextUtils.isEmpty(model.getDescription())) {
        fragment.description.setText(model.getDescription());
      } else {
        fragment.description.setVisibility(View.GONE);
        fragment.divider.setVisibility(View.GONE);
      }
      fragment.avatar.setOnClickListener(new AvatarClickListener(fragment, owner));
    } else {
      fragment.ownerInfo.setVisibility(View.GONE);
    }
    // getConsumption is read with no null check, so the model must always carry consumption data.
    fragment.txtActionFavorites.setText(model.getConsumption().getCollectionCount() + "");
    fragment.txtActionReply.setText(model.getConsumption().getReplyCount() + "");
    ImageHelper.loadImage(fragment.videoCover, model.getCoverImageUrl());
    fragment.updateLikeState(model);
    fragment.setupLabels(model);
    fragment.playOrPause.setOnClickListener(new PlayPauseClickListener(fragment));
  }

  static void collectVideo(UgcVideoDetailWithUserFragment fragment, VideoModel model,
      Boolean collect, String type) {
    new CollectRequest(model.getId(), collect, type)
        .send(new CollectSuccessListener(fragment, model, collect), new CollectErrorListener());
  }

  /**
   * Binds share, like and reply actions to the given model; call it again after a reload so the
   * listeners use the new data.
   */
  static void setupActions(UgcVideoDetailWithUserFragment fragment, VideoModel model) {
    fragment.txtActionShare.setOnClickListener(new ShareClickListener(fragment, model));
    fragment.likeLayout.setOnClickListener(new LikeClickListener(fragment, model));
    fragment.replyLayout.setOnClickListener(new ReplyClickListener(fragment));
  }

  static void showReportDialog(UgcVideoDetailWithUserFragment fragment, VideoModel model) {
    List<String> reasons = new ArrayList<>();
    reasons.add(fragment.getString(2131165351));
    reasons.add(fragment.getString(2131165352));
    reasons.add(fragment.getString(2131165353));
    reasons.add(fragment.getString(2131165354));

    final ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
    dialog.setItems(reasons, new ReportDialogListener(fragment, model, dialog))
        .setCancelText(fragment.getString(R.string.cancel))
        .setTitle(fragment.getString(2131165725)).show();
  }

  /**
   * Deletes by the model id, not the numeric id used in the request that loads the video.
   */
  static void deleteVideo(UgcVideoDetailWithUserFragment fragment) {
    ApiManager.getUgcApi().ugcDelete(fragment.video.getModelId(), "ugc_video")
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new DeleteSubscriber(fragment));
  }

  @OnClick(R.id.detail_close)
  public void onDetailCloseClicked() {
    getActivity().finish();
  }

  @OnClick(R.id.detail_more)
  public void onDetailMoreClicked() {
    List<String> datas = new ArrayList<>();
    datas.add(getString(R.string.report));

    final ArrayListDialog arrayListDialog = new ArrayListDialog(getActivity());
    arrayListDialog.setItems(datas, new MoreDialogListener(this, arrayListDialog))
        .setCancelText(getString(R.string.cancel))
        .setTitle(getString(R.string.custom_error_btn_text)).show();
  }

  @OnClick(R.id.downloadLayout)
  public void onDownloadLayoutClicked() {
    // Kept empty on purpose; the binding class still routes clicks on the download layout here.
    return;
  }

  /**
   * The icon follows the model passed in, but the count is always read from the field video, so
   * the two can differ if a different model is given.
   */
  final void updateLikeState(VideoModel videoModel) {
    ivLike.setImageResource(videoModel.isCollected() ? R.drawable.icon_vote_04 : R.drawable.icon_vote_03);
    txtActionFavorites.setText(video.getConsumption().getCollectionCount() + "");
  }

  /**
   * The player is released before unbinding, because releasePlayer needs videoView, which unbind
   * sets to null. The state event that follows reads only model fields, which stay valid after
   * unbind.
   */
  @Override public void onDestroyView() {
    releasePlayer();
    super.onDestroyView();
    unbinder.unbind();
    UgcStateChangeEvent event = new UgcStateChangeEvent(video.isCollected(), video.getConsumption().getCollectionCount(),
        video.getConsumption().getReplyCount(), followModel != null ? followModel.isFollowed() : false, cardIndex);
    EventBus.getInstance().post(new Event(111, event));
  }

  @Override public void onResume() {
    super.onResume();
    // Skipped when the user paused playback, so coming back to the screen does not override that
    // choice.
    if (videoView != null && !isPaused) {
      videoView.resume();
      videoView.start();
    }
  }


  @Override public void onPause() {
    super.onPause();
    if (videoView != null) {
      videoView.pause();
    }
  }

  /**
   * Requires video to be non-null. An empty play URL or an unbound view makes this a no-op.
   */
  private void startPlayback() {
    synchronized (this) {
      String playUrl = video.getPlayUrl();
      if (!TextUtils.isEmpty(playUrl) && videoView != null) {
        videoView.setVideoPath(playUrl);
        videoView.setStateChangeListener(new VideoStateChangeListener(this));
        play();
        // Removes any queued update first so that running it now does not leave two update loops
        // going.
        HandlerUtil.removeCallbacks(progressUpdater);
        progressUpdater.run();
      }
    }
  }

  final void play() {
    // Playback always restarts from the beginning.
    videoView.seekTo(0);
    videoView.start();
  }

  /**
   * The state listener is removed first, so the pause and release calls do not raise state
   * callbacks into a fragment that is going away.
   */
  private void releasePlayer() {
    synchronized (this) {
      if (videoView != null) {
        videoView.setStateChangeListener(null);
        videoView.pause();
        videoView.release();
        HandlerUtil.removeCallbacks(this.autoHideTask);
        HandlerUtil.removeCallbacks(this.progressUpdater);
      }
    }
  }

  private Runnable autoHideTask = new HideControlsTask2(this);

  /**
   * Each call that actually shows the controls resets the auto-hide timer to
   * CONTROLS_DISPLAY_TIMEOUT.
   */
  public final void showControls() {
    if (controlsShown) {
      return;
    }
    controlsShown = true;
    if (!controlsVisible) {
      controlsVisible = true;
      // This check is always true here, because the line before sets the flag; the fade-out branch
      // below never runs.
      if (controlsVisible) {
        final ObjectAnimator animCover = ObjectAnimator.ofFloat(header, "alpha",
            new float[]{0.0F, 1.0F});
        final ObjectAnimator animTimebar = ObjectAnimator.ofFloat(footer, "alpha",
            new float[]{0.0F, 1.0F});
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.play(animCover).with(animTimebar);
        set.start();
      } else {
        final ObjectAnimator animCover = ObjectAnimator.ofFloat(header, "alpha",
            new float[]{1.0F, 0.0F});
        final ObjectAnimator animTimebar = ObjectAnimator.ofFloat(footer, "alpha",
            new float[]{1.0F, 0.0F});
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.play(animCover).with(animTimebar);
        set.start();
      }
    }
    HandlerUtil.removeCallbacks(this.autoHideTask);
    HandlerUtil.postDelayed(this.autoHideTask, (long) CONTROLS_DISPLAY_TIMEOUT);
    playOrPause.setVisibility(View.VISIBLE);
    currentTime.setVisibility(View.VISIBLE);
    endTime.setVisibility(View.VISIBLE);
    timeDivider.setVisibility((View.VISIBLE));
  }

  /**
   * Hides the controls with INVISIBLE rather than GONE, so the layout keeps its size, and cancels
   * the pending auto-hide.
   */
  public final void hideControls() {
    if (!controlsShown) {
      return;
    }
    controlsShown = false;
    HandlerUtil.removeCallbacks(this.autoHideTask);
    playOrPause.setVisibility(View.INVISIBLE);
    currentTime.setVisibility(View.INVISIBLE);
    endTime.setVisibility(View.INVISIBLE);
    timeDivider.setVisibility((View.INVISIBLE));
  }
}
