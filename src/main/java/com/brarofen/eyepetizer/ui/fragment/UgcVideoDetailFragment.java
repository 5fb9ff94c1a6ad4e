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
 * Detail page for one user-uploaded video, built from the serialized VideoModel in its arguments;
 * on view teardown it posts the final collect, reply and follow state back so the list item at the
 * same position can refresh.
 */
public class UgcVideoDetailFragment extends BaseLoggerFragment {
  @BindView(R.id.btn_action_follow)
  FollowButton actionFollow;
  @BindView(R.id.avatar)
  EyepetizerSimpleDraweeView avatar;
  @BindView(R.id.play_or_pause)
  CheckBox playOrPause;
  @BindView(R.id.ownerContainer)
  LinearLayout ownerInfo;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.labelContainer)
  LinearLayout labelContainer;
  @BindView(R.id.container)
  RelativeLayout container;
  @BindView(R.id.current_time)
  TextView currentTime;
  @BindView(R.id.footer)
  LinearLayout footer;
  @BindView(R.id.controller_ugc)
  RelativeLayout controllerUgcView;
  @BindView(R.id.controller_play)
  RelativeLayout controllerPlayView;
  @BindView(R.id.video_cover)
  EyepetizerSimpleDraweeView videoCover;
  @BindView(R.id.detail_close)
  ImageView detailClose;
  @BindView(R.id.description)
  CustomFontTextView description;
  @BindView(R.id.detail_more)
  ImageView detailMore;
  @BindView(R.id.downloadLayout)
  LinearLayout downloadLayout;
  @BindView(R.id.txtActionOffline)
  CustomFontTextView txtActionOffline;
  @BindView(R.id.txtActionFavorites)
  CustomFontTextView txtActionFavorites;
  @BindView(R.id.header)
  RelativeLayout header;
  @BindView(R.id.ivDownload)
  ImageView ivDownload;
  @BindView(R.id.ivLike)
  ImageView ivLike;
  @BindView(R.id.ivReply)
  ImageView ivReply;
  @BindView(R.id.likeLayout)
  LinearLayout likeLayout;
  @BindView(R.id.time)
  TextView endTime;
  @BindView(R.id.vrWaitingIndicator)
  TextView timeDivider;
  @BindView(R.id.time_container)
  LinearLayout timeContainer;
  @BindView(R.id.title)
  CustomFontTextView title;
  @BindView(R.id.txtActionReply)
  CustomFontTextView txtActionReply;
  @BindView(R.id.replyLayout)
  LinearLayout replyLayout;
  @BindView(R.id.txtActionContainer)
  LinearLayout txtActionContainer;
  @BindView(R.id.txtActionShare)
  ImageView txtActionShare;
  @BindView(R.id.videoView)
  VrSwitchVideoView videoView;
  @BindView(R.id.viewStubNoPicture)
  ViewStub viewStubNoPicture;
  boolean headerVisible = true;
  boolean userPaused = false;
  private Unbinder unbinder;
  private Runnable progressUpdater = new ProgressUpdater(this);
  final PlayerCallback stateChangeListener = new PlayerStateListener(this);

  FollowModel followModel;

  int position;
  int pendingIndex;
  private boolean controlsShowing = false;

  VideoModel videoModel;
  VideoModel.Owner owner;

  public static UgcVideoDetailFragment newInstance(Bundle arguments) {
    UgcVideoDetailFragment fragment = new UgcVideoDetailFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  protected static void runActionOnView(Action action, View view) {
    action.run(view);
  }

  @Override
  protected final String getPageName() {
    return null;
  }

  private void updateLikeState(VideoModel model) {
    int resId = model.isCollected() ? 2130837681
        : 2130837722;
    ivLike.setImageResource(resId);
    txtActionFavorites.setText(String.valueOf(videoModel.getConsumption().getCollectionCount()));
  }

  static void updateProgress(UgcVideoDetailFragment fragment) {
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
      fragment.currentTime.setText(TimeFormatter.format(currentPosition));
      fragment.endTime.setText(TimeFormatter.format(duration));
    }
  }

  static void reportVideo(UgcVideoDetailFragment fragment, long videoId, String reportType, String reason) {
    ApiManager.getUgcApi()
            .ugcReport(videoId, reportType, reason)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new ReportSubscriber(fragment));
  }

  static void showReportDialog(UgcVideoDetailFragment fragment, VideoModel model) {
    List<String> items = new ArrayList<>();
    items.add(fragment.getString(2131165351));
    items.add(fragment.getString(2131165352));
    items.add(fragment.getString(2131165353));
    items.add(fragment.getString(2131165354));
    ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
    dialog.setItems(items, new ReportReasonClickListener(fragment, model, dialog)).
            setTitle(fragment.getString(2131165335)).
            setNegativeButton(fragment.getString(2131165725)).
            show();
  }

  private void startPlayback() {
    // Start and stop lock on the fragment so a stop cannot interleave with a half-done start and
    // leave a listener attached to a released player.
    synchronized (UgcVideoDetailFragment.this) {
      String url = videoModel.getPlayUrl();
      if(!TextUtils.isEmpty(url) && null != videoView) {
        videoView.setVideoPath(url);
        videoView.setStateChangeListener(new VideoStateListener(this));
        // Every start rewinds to 0, so starting again replays from the beginning instead of
        // resuming.
        restartVideo();
        // The updater is removed before being run directly so only one chain of progress callbacks
        // is ever queued.
        HandlerUtil.remove(progressUpdater);
        progressUpdater.run();
      }
    }
  }

  final void restartVideo() {
    videoView.seekTo(0);
    videoView.start();
  }

  private void stopPlayback() {
    synchronized (UgcVideoDetailFragment.this) {
      if (null != videoView) {
        // The listener is detached before release so state callbacks from the dying player cannot
        // reach this fragment.
        videoView.setStateChangeListener(null);
        videoView.pause();
        videoView.release();
        HandlerUtil.remove(hideControlsTask);
        HandlerUtil.remove(progressUpdater);
      }
    }
  }

  private void updateLabels() {
    List<TagModel> items = new ArrayList<>();
    List<TagModel> tags = videoModel.getTags();
    // Null tags and tags with empty names are filtered out first, so an all-invalid list hides the
    // container just like an empty one.
    if (!CollectionUtils.isEmpty(tags)) {
      for (TagModel tag : tags) {
        if (tag != null && !TextUtils.isEmpty(tag.getName())) {
          items.add(tag);
        }
      }
    }
    if (CollectionUtils.isEmpty(items)) {
      labelContainer.setVisibility(View.GONE);
      return;
    }
    // At most three tags are shown; for example five valid tags give tagCount 3, and with one
    // existing child diff is 2, so two views are inflated.
    int tagCount = items.size() >= 3 ? 3 : items.size();
    int diff = tagCount - labelContainer.getChildCount();
    if (diff>0) {
      for (int i = 0; i < diff; i++) {
        TextView tagView = (TextView) AppUtils.inflate(labelContainer.getContext(), 2130903267);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            (int) AppUtils.dpToPx(60.f), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) AppUtils.dpToPx(5.f), 0);
        tagView.setLayoutParams(params);
        labelContainer.addView(tagView);
      }
    }
    else {
      // Surplus children are dropped from the front; the remaining ones are rebound in order by
      // the loop below, so which views are removed does not matter.
      for (int i = 0; i < -diff; i++) {
        labelContainer.removeViewAt(0);
      }
    }
    for (int i = 0; i < tagCount; i++) {
      View textView = labelContainer.getChildAt(i);
      TagModel tag = items.get(i);
      if (textView instanceof TextView) {
        ((TextView) textView).setText(tag.getName());
        textView.setOnClickListener(new TagClickListener(tag));
      }
    }
    labelContainer.setVisibility(View.VISIBLE);
  }

  static void deleteVideo(UgcVideoDetailFragment fragment) {
    ApiManager.getUgcApi()
            .ugcDelete(fragment.videoModel.getModelId(), "ugc_video")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new DeleteSubscriber(fragment));
  }

  public final void showControls() {
    if (controlsShowing) {
      return;
    }
    controlsShowing = true;
    // The header and footer fade in only when they were hidden; the inner check is always true
    // right after the assignment.
    if (!headerVisible) {
      headerVisible = true;
      if (headerVisible) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(header, "alpha", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(footer, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
      } else {
        ObjectAnimator animator = ObjectAnimator.ofFloat(header, "alpha", 1f, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(footer, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
      }
    }
    // Each show restarts the 5-second auto-hide, so repeated taps keep the controls up.
    HandlerUtil.remove(hideControlsTask);
    HandlerUtil.postDelayed(hideControlsTask, 5000);
    playOrPause.setVisibility(View.VISIBLE);
    currentTime.setVisibility(View.VISIBLE);
    endTime.setVisibility(View.VISIBLE);
    timeDivider.setVisibility(View.VISIBLE);
  }

  private Runnable hideControlsTask = new HideControlsTask(this);

  public final void hideControls() {
    if (!controlsShowing) {
      return;
    }
    // The flag is cleared first so a second hide, or the pending task firing after this, returns
    // early.
    controlsShowing = false;
    HandlerUtil.remove(hideControlsTask);
    playOrPause.setVisibility(View.INVISIBLE);
    currentTime.setVisibility(View.INVISIBLE);
    endTime.setVisibility(View.INVISIBLE);
    timeDivider.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventBus.getInstance().register(this, new EventSubscriber(this));
    controllerUgcView.setOnTouchListener(new ControllerTouchListener(this));
    Bundle args = getArguments();
    // Without arguments nothing is loaded and no playback starts; the page shows only its layout.
    if (args == null) return;
    videoModel = (VideoModel) args.getSerializable("argu_ugc_follow_card_detail");
    position = args.getInt("argu_ugc_follow_card_pos");
    if (videoModel != null) {

      owner = videoModel.getOwner();
      if(owner != null) {
        ImageLoader.display(avatar, owner.getAvatar());
        title.setText(owner.getNickname());

        // The follow button is shown only for someone else's video; followModel stays null for
        // one's own, which is why teardown treats a null model as not followed.
        if (!AccountManager.getInstance().getUserId().equals(owner.getUid() + "")) {
          actionFollow.setVisibility(View.VISIBLE);
          followModel = new FollowModel();
          followModel.setItemType("user");
          followModel.setItemId(owner.getUid());
          followModel.setFollowed(owner.isFollowed());
          actionFollow.setData(followModel);
        }

        if(!TextUtils.isEmpty(videoModel.getDescription())) {
          description.setText(videoModel.getDescription());
        } else  {
          description.setVisibility(View.GONE);
          divider.setVisibility(View.GONE);
        }
        avatar.setOnClickListener(new AvatarClickListener2(this));

      } else {
        ownerInfo.setVisibility(View.GONE);
      }

      txtActionFavorites.setText(String.valueOf(videoModel.getConsumption().getCollectionCount()));
      txtActionReply.setText(String.valueOf(videoModel.getConsumption().getReplyCount()));

      ImageLoader.display(videoCover, videoModel.getCoverImageUrl());
      updateLikeState(videoModel);
      updateLabels();
      playOrPause.setOnClickListener(new PlayPauseClickListener(this));
      // The single-video request is fired without waiting; playback below starts at once with the
      // URL already in the passed model.
      ApiManager.getVideoApi()
              .requestSingleVideo(videoModel.getId(), "ugc_video")
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new VideoRequestCallback(this));
      startPlayback();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2130903150, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Playback is stopped while the views are still bound; stopPlayback reads videoView, which
    // unbind sets to null.
    stopPlayback();
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getInstance().unregister(this);
    // Everything read below comes from the model, not from views, because unbind has already
    // nulled every bound view; without a VideoModel in the arguments there is no state to send.
    if (videoModel == null) return;
    boolean collectState = videoModel.isCollected();
    int collectStateCount = videoModel.getConsumption().getCollectionCount();
    int replyCount = videoModel.getConsumption().getReplyCount();
    boolean followState = followModel != null && followModel.isFollowed();

    // position is passed back unchanged from the arguments so the receiver can match this event to
    // the card that opened the page.
    UgcStateChangeEvent event = new UgcStateChangeEvent(collectState, collectStateCount, replyCount, followState, position);
    EventBus.getInstance().post(new Event(111, event));
  }

  @OnClick(R.id.detail_close)
  public void onDetailCloseClicked() {
    getActivity().finish();
  }

  @OnClick(R.id.detail_more)
  public void onDetailMoreClicked() {
    List<String> items = new ArrayList<>();
    items.add(getString(2131165724));
    ArrayListDialog dialog = new ArrayListDialog(getActivity());
    dialog.setItems(items, new MoreItemClickListener(this, dialog)).
            setTitle(getString(2131165335)).
            setNegativeButton(getString(2131165532)).
            show();
  }

  @OnClick(R.id.downloadLayout)
  public void onDownloadLayoutClicked() {
  }

  @OnClick(R.id.likeLayout)
  public void onLikeLayoutClicked() {
    VideoModel model = videoModel;
    // The request asks for the opposite of the current state; the model is only updated by the
    // callback once it succeeds.
    Boolean isCollect = !videoModel.isCollected();
    new CollectRequest(model.getId(), isCollect, "ugc_video").execute(new LikeCallback(this, model, isCollect), new ErrorHandler());
  }

  @Override
  public void onPause() {
    super.onPause();
    if (videoView != null) {
      videoView.pause();
    }
  }

  @OnClick(R.id.replyLayout)
  public void onReplyLayoutClicked() {
    UgcDetailReplyActivity.start(getActivity(), videoModel);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (videoView != null) {
      // A video the user paused stays paused when the page returns; otherwise it is prepared again
      // and resumes.
      if (!userPaused) {
        videoView.prepare();
        videoView.start();
      }
    }
  }

  @OnClick(R.id.txtActionShare)
  public void onShare() {
    List<String> items = new ArrayList<>();
    // A model without an owner is never one's own, so it offers report.
    if (owner != null && AccountManager.getInstance().getUserId().equals(owner.getUid() + "")) {
      items.add(getString(2131165720));
    } else {
      items.add(getString(2131165724));
    }
    items.add(getString(2131165727));
    ArrayListDialog dialog = new ArrayListDialog(getActivity());
    dialog.setItems(items, new ShareItemClickListener(this, dialog))
            .setHeaderModel(videoModel)
            .setTitle(getString(2131165335))
            .setNegativeButton(getString(2131165532))
            .show();
  }


  static final class ProgressUpdater implements Runnable {
    private final UgcVideoDetailFragment fragment;

    ProgressUpdater(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      updateProgress(fragment);
      HandlerUtil.postDelayed(this, 500);
    }
  }

  static final class HideControlsTask implements Runnable {
    private final UgcVideoDetailFragment fragment;

    HideControlsTask(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      fragment.hideControls();
    }
  }

  /** A touch on the player shows its controls. */
  static final class PlayerStateListener implements PlayerCallback {
    private final UgcVideoDetailFragment fragment;

    PlayerStateListener(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      fragment.showControls();
      return false;
    }
  }

  /** Shows the video over its cover once it plays, marks play or pause, and plays it again at its end. */
  static final class VideoStateListener implements PlayerEngine.StateListener {
    private final UgcVideoDetailFragment fragment;

    VideoStateListener(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
      if (fragment.videoView == null) {
        return;
      }
      fragment.playOrPause.setChecked(state == PlayerEngine.STATE_PLAYING);
      if (state == PlayerEngine.STATE_PLAYING) {
        fragment.videoCover.setVisibility(View.INVISIBLE);
      } else if (state == PlayerEngine.STATE_COMPLETED) {
        fragment.restartVideo();
      }
    }
  }

  /** A tap shows the controls, or hides them when they show. */
  static final class ControllerTouchListener implements View.OnTouchListener {
    private final UgcVideoDetailFragment fragment;

    ControllerTouchListener(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (fragment.controlsShowing) {
          fragment.hideControls();
        } else {
          fragment.showControls();
        }
      }
      return true;
    }
  }

  /** The video deleted (event 112 with its id) closes its screen. */
  static final class EventSubscriber implements EventBus.EventSubscriber {
    private final UgcVideoDetailFragment fragment;

    EventSubscriber(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void call(Event event) {
      if (event.getType() == 112 && fragment.videoModel != null && fragment.getActivity() != null
          && event.getData() instanceof Number && ((Number) event.getData()).longValue() == fragment.videoModel.getModelId()) {
        fragment.getActivity().finish();
      }
    }
  }

  /** The video as the API has it now: its counts and like. */
  static final class VideoRequestCallback extends Subscriber<VideoModel> {
    private final UgcVideoDetailFragment fragment;

    VideoRequestCallback(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onNext(VideoModel model) {
      if (fragment.videoView == null || model.getConsumption() == null) {
        return;
      }
      fragment.videoModel.setCollected(model.isCollected());
      fragment.videoModel.setConsumption(model.getConsumption());
      fragment.txtActionReply.setText(String.valueOf(model.getConsumption().getReplyCount()));
      fragment.updateLikeState(fragment.videoModel);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
  }

  static final class PlayPauseClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment fragment;

    PlayPauseClickListener(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.userPaused = fragment.videoView.getPlayerState() == PlayerEngine.STATE_PLAYING;
      if (fragment.userPaused) {
        fragment.videoView.pause();
      } else {
        fragment.videoView.start();
      }
      fragment.playOrPause.setChecked(!fragment.userPaused);
      fragment.showControls();
    }
  }

  static final class AvatarClickListener2 implements View.OnClickListener {
    private final UgcVideoDetailFragment fragment;

    AvatarClickListener2(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      UrlRouter.open(fragment.getActivity(), fragment.owner.getActionUrl());
    }
  }

  static final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    private final UgcVideoDetailFragment fragment;
    private final ArrayListDialog dialog;

    MoreItemClickListener(UgcVideoDetailFragment fragment, ArrayListDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      showReportDialog(fragment, fragment.videoModel);
    }
  }

  /** The rows of the share menu: delete (one's own video) or report, then share. */
  static final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final UgcVideoDetailFragment fragment;
    private final ArrayListDialog dialog;

    ShareItemClickListener(UgcVideoDetailFragment fragment, ArrayListDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      Object item = parent.getItemAtPosition(position);
      if (fragment.getString(2131165720).equals(item)) {
        deleteVideo(fragment);
      } else if (fragment.getString(2131165724).equals(item)) {
        showReportDialog(fragment, fragment.videoModel);
      } else {
        ShareManager.share(fragment.videoModel, fragment.getActivity());
      }
    }
  }

  static final class ReportReasonClickListener implements AdapterView.OnItemClickListener {
    private final UgcVideoDetailFragment fragment;
    private final VideoModel model;
    private final ArrayListDialog dialog;

    ReportReasonClickListener(UgcVideoDetailFragment fragment, VideoModel model, ArrayListDialog dialog) {
      this.fragment = fragment;
      this.model = model;
      this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      dialog.dismiss();
      reportVideo(fragment, model.getModelId(), "ugc_video", String.valueOf(parent.getItemAtPosition(position)));
    }
  }

  static final class ReportSubscriber extends ApiResultSubscriber<Void> {
    ReportSubscriber(UgcVideoDetailFragment fragment) {
    }

    @Override
    public void onSuccess(String result) {
      ToastUtil.show(R.string.ugc_report_done);
    }

    @Override
    public void onError(int errCode, String errMsg) {
      ToastUtil.show(errMsg);
    }
  }

  /** The deleted video leaves its lists, and its screen closes (event 112). */
  static final class DeleteSubscriber extends ApiResultSubscriber<Void> {
    private final UgcVideoDetailFragment fragment;

    DeleteSubscriber(UgcVideoDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
      EventBus.getInstance().post(new Event(112, fragment.videoModel.getModelId()));
    }

    @Override
    public void onError(int errCode, String errMsg) {
      ToastUtil.show(errMsg);
    }
  }

  /** The like the API took: the model and, while the page shows, its icon and count follow. */
  static final class LikeCallback implements Response.Listener<CollectRequest.CollectResult> {
    private final UgcVideoDetailFragment fragment;
    private final VideoModel model;
    private final Boolean collect;

    LikeCallback(UgcVideoDetailFragment fragment, VideoModel model, Boolean collect) {
      this.fragment = fragment;
      this.model = model;
      this.collect = collect;
    }

    @Override
    public void onResponse(CollectRequest.CollectResult result) {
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

  static final class ErrorHandler implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
      ToastUtil.show(R.string.ugc_action_failed);
    }
  }

  static final class TagClickListener implements View.OnClickListener {
    private final TagModel tag;

    TagClickListener(TagModel tag) {
      this.tag = tag;
    }

    @Override
    public void onClick(View view) {
      runActionOnView(tag.getAction(), view);
    }
  }
}
