package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.model.UgcStateChangeEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ShareManager;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerCallback;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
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
    EventBus.getInstance().register(this, new VideoRequestSubscriber2(this));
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
    if (!CollectionUtils.isEmpty(oldTags)) {
      for (TagModel tag : oldTags) {
        if (tag != null && !TextUtils.isEmpty(tag.getName())) {
          tags.add(tag);
        }
      }
    }
    // If every tag was null or had an empty name, the whole row is hidden rather than left showing
    // old labels.
    if (CollectionUtils.isEmpty(tags)) {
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
        TextView textView = (TextView) AppUtils.inflate(labelContainer.getContext(),
            R.layout.item_label);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            (int) AppUtils.dpToPx(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) AppUtils.dpToPx(5.0F), 0);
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
      fragment.currentTime.setText(TimeFormatter.formatTime(currentPosition));
      fragment.endTime.setText(TimeFormatter.formatTime(duration));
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
      ImageLoader.loadImage(fragment.avatar, owner.getAvatar());
      fragment.title.setText(owner.getNickname());
      // The follow button is only shown on other users' videos.
      if (!AccountManager.getInstance().getUid().equals(owner.getUid() + "")) {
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
    ImageLoader.loadImage(fragment.videoCover, model.getCoverImageUrl());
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
   * sets to null. The state event that follows, sent when a video was given, reads only model
   * fields, which stay valid after unbind.
   */
  @Override public void onDestroyView() {
    releasePlayer();
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getInstance().unregister(this);
    if (video == null) return;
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

  static final class ProgressUpdateTask implements Runnable {
    private final UgcVideoDetailWithUserFragment fragment;

    ProgressUpdateTask(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void run() {
      updateProgress(fragment);
      HandlerUtil.postDelayed(this, 500);
    }
  }

  static final class HideControlsTask2 implements Runnable {
    private final UgcVideoDetailWithUserFragment fragment;

    HideControlsTask2(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void run() {
      fragment.hideControls();
    }
  }

  /** A touch on the player shows its controls. */
  static final class PlayerStateListener2 implements PlayerCallback {
    private final UgcVideoDetailWithUserFragment fragment;

    PlayerStateListener2(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
      fragment.showControls();
      return false;
    }
  }

  /** Shows the video over its cover once it plays, marks play or pause, and plays it again at its end. */
  static final class VideoStateChangeListener implements PlayerEngine.StateListener {
    private final UgcVideoDetailWithUserFragment fragment;

    VideoStateChangeListener(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onStateChanged(int state) {
      if (fragment.videoView == null) {
        return;
      }
      fragment.playOrPause.setChecked(state == PlayerEngine.STATE_PLAYING);
      if (state == PlayerEngine.STATE_PLAYING) {
        fragment.videoCover.setVisibility(View.INVISIBLE);
      } else if (state == PlayerEngine.STATE_COMPLETED) {
        fragment.play();
      }
    }
  }

  /** A tap shows the controls, or hides them when they show. */
  static final class ControllerTouchListener2 implements View.OnTouchListener {
    private final UgcVideoDetailWithUserFragment fragment;

    ControllerTouchListener2(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (fragment.controlsShown) {
          fragment.hideControls();
        } else {
          fragment.showControls();
        }
      }
      return true;
    }
  }

  /** The video deleted (event 112 with its id) closes its screen. */
  static final class VideoRequestSubscriber2 implements EventBus.EventSubscriber {
    private final UgcVideoDetailWithUserFragment fragment;

    VideoRequestSubscriber2(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void call(Event event) {
      if (event.getType() == 112 && fragment.video != null && fragment.getActivity() != null
          && event.getData() instanceof Number && ((Number) event.getData()).longValue() == fragment.video.getModelId()) {
        fragment.getActivity().finish();
      }
    }
  }

  /** The video as the API has it now, with its owner, shown and acted on. */
  static final class VideoRequestSubscriber extends Subscriber<VideoModel> {
    private final UgcVideoDetailWithUserFragment fragment;

    VideoRequestSubscriber(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onNext(VideoModel model) {
      if (fragment.videoView == null || model.getConsumption() == null) {
        return;
      }
      fragment.video = model;
      bindVideoInfo(fragment, model);
      setupActions(fragment, model);
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
    }
  }

  static final class PlayPauseClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment fragment;

    PlayPauseClickListener(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View view) {
      fragment.isPaused = fragment.videoView.getPlayerState() == PlayerEngine.STATE_PLAYING;
      if (fragment.isPaused) {
        fragment.videoView.pause();
      } else {
        fragment.videoView.start();
      }
      fragment.playOrPause.setChecked(!fragment.isPaused);
      fragment.showControls();
    }
  }

  static final class AvatarClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment fragment;
    private final VideoModel.Owner owner;

    AvatarClickListener(UgcVideoDetailWithUserFragment fragment, VideoModel.Owner owner) {
      this.fragment = fragment;
      this.owner = owner;
    }

    @Override public void onClick(View view) {
      UrlRouter.open(fragment.getActivity(), owner.getActionUrl());
    }
  }

  /** The menu of the video: delete (one's own video) or report, then share. */
  static final class ShareClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment fragment;
    private final VideoModel model;

    ShareClickListener(UgcVideoDetailWithUserFragment fragment, VideoModel model) {
      this.fragment = fragment;
      this.model = model;
    }

    @Override public void onClick(View view) {
      List<String> items = new ArrayList<>();
      boolean own = model.getOwner() != null
          && AccountManager.getInstance().getUid().equals(model.getOwner().getUid() + "");
      items.add(fragment.getString(own ? R.string.ugc_menu_delete : R.string.report));
      items.add(fragment.getString(R.string.ugc_menu_share));
      ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
      dialog.setItems(items, new MoreDialogListener(fragment, dialog)).setCancelText(fragment.getString(R.string.cancel))
          .setTitle(fragment.getString(R.string.custom_error_btn_text)).show();
    }
  }

  static final class LikeClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment fragment;
    private final VideoModel model;

    LikeClickListener(UgcVideoDetailWithUserFragment fragment, VideoModel model) {
      this.fragment = fragment;
      this.model = model;
    }

    @Override public void onClick(View view) {
      collectVideo(fragment, model, !model.isCollected(), "ugc_video");
    }
  }

  static final class ReplyClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment fragment;

    ReplyClickListener(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View view) {
      UgcDetailReplyActivity.start(fragment.getActivity(), fragment.video);
    }
  }

  /** The rows of the menus: delete, report or share. */
  static final class MoreDialogListener implements AdapterView.OnItemClickListener {
    private final UgcVideoDetailWithUserFragment fragment;
    private final ArrayListDialog dialog;

    MoreDialogListener(UgcVideoDetailWithUserFragment fragment, ArrayListDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      Object item = parent.getItemAtPosition(position);
      if (fragment.getString(R.string.ugc_menu_delete).equals(item)) {
        deleteVideo(fragment);
      } else if (fragment.getString(R.string.report).equals(item)) {
        showReportDialog(fragment, fragment.video);
      } else {
        ShareManager.share(fragment.video, fragment.getActivity());
      }
    }
  }

  static final class ReportDialogListener implements AdapterView.OnItemClickListener {
    private final UgcVideoDetailWithUserFragment fragment;
    private final VideoModel model;
    private final ArrayListDialog dialog;

    ReportDialogListener(UgcVideoDetailWithUserFragment fragment, VideoModel model, ArrayListDialog dialog) {
      this.fragment = fragment;
      this.model = model;
      this.dialog = dialog;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      reportVideo(fragment, model.getModelId(), "ugc_video", String.valueOf(parent.getItemAtPosition(position)));
    }
  }

  static final class ReportSubscriber extends ApiResultSubscriber<Void> {
    ReportSubscriber(UgcVideoDetailWithUserFragment fragment) {
    }

    @Override public void onSuccess(String result) {
      ToastUtil.show(R.string.ugc_report_done);
    }

    @Override public void onError(int errCode, String errMsg) {
      ToastUtil.show(errMsg);
    }
  }

  /** The deleted video leaves its lists, and its screen closes (event 112). */
  static final class DeleteSubscriber extends ApiResultSubscriber<Void> {
    private final UgcVideoDetailWithUserFragment fragment;

    DeleteSubscriber(UgcVideoDetailWithUserFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onSuccess(String result) {
      EventBus.getInstance().post(new Event(112, fragment.video.getModelId()));
    }

    @Override public void onError(int errCode, String errMsg) {
      ToastUtil.show(errMsg);
    }
  }

  /** The like the API took: the model and, while the page shows, its icon and count follow. */
  static final class CollectSuccessListener implements Response.Listener<CollectRequest.CollectResult> {
    private final UgcVideoDetailWithUserFragment fragment;
    private final VideoModel model;
    private final Boolean collect;

    CollectSuccessListener(UgcVideoDetailWithUserFragment fragment, VideoModel model, Boolean collect) {
      this.fragment = fragment;
      this.model = model;
      this.collect = collect;
    }

    @Override public void onResponse(CollectRequest.CollectResult result) {
      if (result.getErrorCode() != 0) {
        ToastUtil.show(result.getErrorMessage());
        return;
      }
      model.setCollected(collect);
      VideoModel.Consumption consumption = model.getConsumption();
      consumption.setCollectionCount(Math.max(0, consumption.getCollectionCount() + (collect ? 1 : -1)));
      if (fragment.ivLike != null) {
        fragment.updateLikeState(model);
      }
    }
  }

  static final class CollectErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {
      ToastUtil.show(R.string.ugc_action_failed);
    }
  }

  static final class TagClickListener2 implements View.OnClickListener {
    private final TagModel tag;

    TagClickListener2(TagModel tag) {
      this.tag = tag;
    }

    @Override public void onClick(View view) {
      runAction(tag.getAction(), view);
    }
  }
}
