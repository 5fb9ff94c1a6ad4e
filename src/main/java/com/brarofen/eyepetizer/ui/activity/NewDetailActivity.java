package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.log.Log;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.VideoPlayer;
import com.brarofen.eyepetizer.player.utils.DataListPlaylist;
import com.brarofen.eyepetizer.ui.fragment.NewVideoDetailReplyFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailFragment;
import com.brarofen.eyepetizer.util.HandlerUtil;

import java.util.List;

/**
 * Hosts one video player above a stack of detail fragments; the base entry is tagged
 * "detail_fragment_tag" and each pushed entry is tagged with the back stack count at push time, so
 * tags run "0", "1", "2" upward.
 */
public class NewDetailActivity extends BaseActivity
    implements FragmentManager.OnBackStackChangedListener, PlayerEngine.StateListener {
  private static String TAG = NewDetailActivity.class.getSimpleName();
  @BindView FrameLayout contentContainer;
  @BindView FrameLayout fragmentContainer;
  @BindView FrameLayout videoContainer;
  @BindView SimpleDraweeView videoBlurCover;
  @BindView SimpleDraweeView videoBlurCoverBack;

  VideoPlayer videoPlayer;
  private DataList dataList;
  private Intent pendingIntent;
  private VideoDetailFragment detailFragment;
  private int lastBackStackCount = 0;
  private ViewPropertyAnimator exitAnimator;
  private int openVideoPos = 0;
  private int autoPlayCardPos = -1;
  boolean openReplyDetail = false;
  private boolean resumeOnPop = false;
  private boolean openCached = false;
  private BlurCoverController blurCoverController;

  /**
   * Entry point for both onCreate and onNewIntent; a null intent or a finishing activity ends the
   * screen without touching the player.
   */
  private void handleIntent(Intent intent) {
    if (intent == null || isFinishing()) {
      finish();
      return;
    }
    Log.d(TAG, "handleIntent ");
    openVideoPos = intent.getIntExtra("argu_open_video_current_pos", 0);
    autoPlayCardPos = intent.getIntExtra("argu_auto_play_follow_card_pos", -1);
    openReplyDetail = intent.getBooleanExtra("argu_open_reply_detail", false);
    Bundle arguments = intent.getExtras();
    // An intent with no extras while the detail page already exists is tried first as an in-place
    // navigation, which keeps the current video playing.
    if (arguments == null && getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null) {
      if (openEmbeddedFromUri(intent)) {
        return;
      }
    }
    // Kept so showDetailFragment can replay the URI once the detail page for the new video exists.
    pendingIntent = intent;
    DataListHelper dataListHelper = null;
    Uri data = intent.getData();
    if (data != null) {
      List<String> segments = data.getPathSegments();
      if (segments.size() > 0) {
        dataListHelper = new DataListHelper(VideoListType.SINGLE);
        // The first path segment must be a numeric video id; a non-numeric segment throws
        // NumberFormatException here.
        int videoId = Integer.parseInt(segments.get(0));
        ((SingleVideoDataList) dataListHelper.getDataList()).setVideoId(videoId);
        dataListHelper.getDataList().getPageHelper().init(0, 0, 0);
        String replyId = data.getQueryParameter("replyid");
        if (!TextUtils.isEmpty(replyId)) {
          openReplyDetail = true;
        }
      }
    } else if (arguments != null) {
      dataListHelper =
          (DataListHelper) arguments.getParcelable("argu_data_list_helper");
      openCached = arguments.getBoolean("argu_open_cached");
      openReplyDetail = arguments.getBoolean("argu_open_reply_detail");
    }
    if (dataListHelper != null) {
      DataList newDataList = dataListHelper.getDataList();
      // The player and back stack are rebuilt only when the list object itself differs, so
      // re-delivering the same list is a no-op.
      if (dataList != newDataList) {
        Log.d(TAG, "dataList has changed");
        dataList = newDataList;
        clearBackStack();
        // The player view is created once per activity and reused for later lists; it receives the
        // current configuration immediately so its layout matches the orientation at creation
        // time.
        if (videoPlayer == null) {
          videoPlayer = new VideoPlayer(this);
          ViewGroup.LayoutParams params;
          params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
          ViewGroup videoConfigureChange =
              (ViewGroup) findViewById(R.id.video_container);
          videoConfigureChange.addView(videoPlayer.getView(), params);
          videoPlayer.getEngine().addStateListener(this);
          videoPlayer.onConfigurationChanged(getResources().getConfiguration());
        }
        videoPlayer.setOpenCached(openCached);
        videoPlayer.setPlaylist(new DataListPlaylist(dataList, this));
        videoPlayer.play();
        // A position of 0 means start from the beginning, so it is not applied.
        if (openVideoPos > 0) {
          videoPlayer.setCurrentPosition(openVideoPos);
        }
      }
    }
  }

  /**
   * With replace true, the base detail page is swapped in after popping one entry; otherwise the
   * fragment is pushed with a tag equal to the stack depth before the push, e.g. depth 2 gives tag
   * "2".
   */
  private void showEmbeddedFragment(VideoDetailEmbeddedListFragment f, boolean replace) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (replace) {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      }
      transaction.replace(R.id.detail_fragment_container, f,
          "detail_fragment_tag");
    } else {
      int enterAnim = 2130968614;
      int exitAnim = 2130968613;
      transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
      transaction.addToBackStack(String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
      transaction.add(R.id.detail_fragment_container, f, String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
    }
    f.setLoadDeferred(false);
    transaction.commit();
  }

  /**
   * Returns true when the URI was consumed here as a reply page or an embedded list, so the caller
   * skips loading a new video.
   */
  private boolean openEmbeddedFromUri(Intent intent) {
    Uri data = intent.getData();
    if (data != null) {
      VideoModel videoModel = videoPlayer == null ? null : videoPlayer.getVideoModel();
      if (AppUtils.opensReplies(data, videoModel) || openReplyDetail) {
        showReplyFragment();
        openReplyDetail = false;
        return true;
      }
      String url = data.getQueryParameter("url");
      String title = data.getQueryParameter("title");
      String type = data.getQueryParameter("type");
      if (!TextUtils.isEmpty(url)) {
        VideoListType videoListType;
        // A missing or unknown type falls back to COMMON; valueOf throws on both null and unknown
        // names.
        try {
          videoListType = VideoListType.valueOf(type);
        } catch (Exception e) {
          videoListType = null;
        }
        if (videoListType == null) {
          videoListType = VideoListType.COMMON;
        }
        showEmbeddedFragment(VideoDetailEmbeddedListFragment.newInstance(url, title, videoListType),
            false);
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the detail page at most once per playing video model; the auto-hide timer is cancelled
   * first so it cannot rebuild the page a second time.
   */
  final void showDetailFragment() {
    HandlerUtil.removeCallbacks(autoHideRunnable);
    if (detailFragment != null && getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null
        && videoPlayer.getVideoModel() == detailFragment.getVideoModel()) {
      return;
    }
    if ((detailFragment == null && videoPlayer.getVideoModel() != null)
        || (detailFragment != null && videoPlayer.getVideoModel() != detailFragment.getVideoModel())) {
      detailFragment = VideoDetailFragment.newInstance(videoPlayer.getVideoModel());
      detailFragment.setAutoPlayCardPos(autoPlayCardPos);
      detailFragment.setVideoPlayer(videoPlayer);
      showEmbeddedFragment(detailFragment, true);
      if (openReplyDetail) {
        // The reply page is pushed a moment later so the replace transaction above is committed
        // before the new page is added on top of it.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            showReplyFragment();
          }
        }, 50);

      }
    }
    if (pendingIntent != null) {
      openEmbeddedFromUri(pendingIntent);
      pendingIntent = null;
    }
  }

  /**
   * Empties the back stack and drops the detail page so the next showDetailFragment starts fresh;
   * lastBackStackCount is reset to keep onBackStackChanged in step with the emptied stack.
   */
  private void clearBackStack() {
    while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      try {
        getSupportFragmentManager().popBackStackImmediate();
      } catch (IllegalStateException e) {
        // the back stack cannot be popped right now; stop instead of retrying forever
        break;
      }
    }
    if (detailFragment != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.remove(detailFragment);
      transaction.commit();
      detailFragment = null;
    }
    lastBackStackCount = 0;
  }

  @Override
  public final void onBackStackChanged() {
    int current = getSupportFragmentManager().getBackStackEntryCount();
    Log.d(TAG, "onBackStackChanged current: " + current + " last: " + lastBackStackCount);
    // On a pop the entry now on top is depth-1, or the base detail page when the stack is empty;
    // e.g. a pop from 2 to 1 looks up tag "0".
    if (lastBackStackCount > current) {
      String lastTag = current == 0 ? "detail_fragment_tag" : String.valueOf(current - 1);
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(lastTag);
      if (fragment instanceof VideoDetailEmbeddedListFragment) {
        ((VideoDetailEmbeddedListFragment) fragment).hideContainer();
        ((VideoDetailEmbeddedListFragment) fragment).setLoadDeferred(resumeOnPop);
        resumeOnPop = false;
      }
    } else if (lastBackStackCount < current) {
      // On a push the page now underneath is tagged two below the new count; e.g. a push from 1 to
      // 2 looks up tag "0", and a push to 1 looks up the base page.
      String currentTag = current <= 1 ? "detail_fragment_tag" : String.valueOf(current - 2);
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
      if (fragment instanceof VideoDetailEmbeddedListFragment) {
        ((VideoDetailEmbeddedListFragment) fragment).showContainer();
        ((VideoDetailEmbeddedListFragment) fragment).refreshList();
      }
    }
    lastBackStackCount = current;
  }

  @Override
  public final void onStateChanged(int state) {
    if (videoPlayer != null) {
      String title = videoPlayer.getVideoModel() == null ? "" : videoPlayer.getVideoModel().getTitle();
      // 1: open, 21: playing, -1: error
      if (state == 1) {
        Log.d(TAG, "onStateChanged STATE_OPEN " + title);
        return;
      }
      if (state == 21) {
        showDetailFragment();
        Log.d(TAG, "STATE_PLAYING " + title);
        return;
      }
      if (state == -1) {
        Log.d(TAG, "STATE_ERROR " + title);
        showDetailFragment();
        return;
      }
    }
  }

  /**
   * When the video is parsed but does not open, the detail page is shown at once; when it opens,
   * the page is shown after 3 seconds by autoHideRunnable.
   */
  public final void onVideoParsed(boolean isVideoOpened) {
    if (videoPlayer == null || videoPlayer.getVideoModel() == null) {
      return;
    }
    Log.d(TAG, "onVideoParsed " + videoPlayer.getVideoModel().getTitle() + " isVideoOpened " + isVideoOpened);
    if (videoPlayer.getVideoModel().getCover() != null) {
      blurCoverController.showBlurredCover(videoPlayer.getVideoModel().getCover().getBlurred());
    }
    // A different video replacing the one shown clears the stacked pages that belonged to the old
    // video.
    if (detailFragment != null && getSupportFragmentManager().findFragmentByTag("detail_fragment_tag") != null
        && videoPlayer.getVideoModel() != detailFragment.getVideoModel()) {
      clearBackStack();
    }
    if (!isVideoOpened) {
      showDetailFragment();
      return;
    }
    HandlerUtil.postDelayed(autoHideRunnable, 3000);
  }


  private Runnable autoHideRunnable = new Runnable() {
    @Override
    public void run() {
      showDetailFragment();
    }
  };

  final void showReplyFragment() {
    if (videoPlayer != null && videoPlayer.getVideoModel() != null) {
      showEmbeddedFragment(NewVideoDetailReplyFragment.newInstance(videoPlayer.getVideoModel(), ""), false);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      EventBus.getInstance().post(new Event(101));
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Releases the player and slides the content off screen, and only then calls the real finish;
   * while the slide is running, further calls return early.
   */
  @Override
  public void finish() {
    if (exitAnimator != null) {
      return;
    }
    overridePendingTransition(0, 0);
    if (videoPlayer != null) {
      videoPlayer.release();
      videoPlayer = null;
    }
    HandlerUtil.removeCallbacks(autoHideRunnable);
    exitAnimator = contentContainer.animate()
        .translationY(SystemUtil.getScreenHeight(this))
        .setDuration(getResources().getInteger(2131427337))
        .setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            NewDetailActivity.super.finish();
            exitAnimator = null;
          }

          @Override
          public void onAnimationCancel(Animator animation) {

            exitAnimator = null;
          }

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    if (SystemUtil.aboveApiLevel(16)) {
      exitAnimator.withLayer();
    }
    exitAnimator.start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult  " + requestCode);
    if (requestCode == 100 || requestCode == 5
        || requestCode == 4) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      int backStackEntryCount = fragmentManager.getBackStackEntryCount();
      int lastIndex = -1;
      VideoDetailEmbeddedListFragment f = null;
      // Finds the entry with the highest numeric name, which is the topmost pushed page; each name
      // must parse as an integer.
      for (int i = 0; i < backStackEntryCount; i++) {
        String temp = fragmentManager.getBackStackEntryAt(i).getName();
        int backStackEntryIndex = Integer.valueOf(temp);
        if (backStackEntryIndex >= lastIndex) {
          lastIndex = backStackEntryIndex;
          f = (VideoDetailEmbeddedListFragment) fragmentManager.findFragmentByTag(temp);
        }
      }

      if (f != null) {
        Log.d(TAG, "onActivityResult last fragment: " + f.getPageUrl());
        f.setLoadDeferred(true);
        if (f instanceof NewVideoDetailReplyFragment) {
          if (resultCode == RESULT_OK && requestCode == 4) {
            f.reloadData();
          }
        }
      } else {
        Log.d(TAG, "onActivityResult last fragment null ");
        if (detailFragment != null) {
          detailFragment.setLoadDeferred(true);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // In fullscreen, back first leaves fullscreen; in cached mode it also falls through to closing
    // the screen unless the player state is 1.
    if (videoPlayer != null && videoPlayer.isFullScreen()) {
      if (!openCached) {
        videoPlayer.setFullScreen(false);
        return;
      } else {
        videoPlayer.setFullScreen(false);
        if (videoPlayer.getState() == 1) {
          return;
        }
      }
    }
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStack();
      // Tells onBackStackChanged that this pop came from the back key, which decides the revealed
      // page's deferred-load flag.
      resumeOnPop = true;
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (videoPlayer != null) {
      videoPlayer.onConfigurationChanged(newConfig);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PreferenceUtil.putBoolean("pre_use_exo_player", true);
    setContentView(2130903087);
    ButterKnife.bind(this);
    final Animation enterAnim = AnimationUtils.loadAnimation(this, 2130968614);
    contentContainer.startAnimation(enterAnim);
    blurCoverController = new BlurCoverController(videoBlurCover, videoBlurCoverBack);
    handleIntent(getIntent());
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (videoPlayer != null) {
      videoPlayer.release();
      videoPlayer = null;
    }
    HandlerUtil.removeCallbacks(autoHideRunnable);
    detailFragment = null;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoPlayer != null) {
      videoPlayer.pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (videoPlayer != null) {
      videoPlayer.resume();
    }
  }

  @Override
  protected void onStart() {
    // Runs before super.onStart so the flag is already set when the fragment starts.
    if (needsRefresh && detailFragment != null) {
      detailFragment.setLoadDeferred(true);
    }
    super.onStart();
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    if (intent == null) {
      super.startActivityForResult(intent, requestCode, options);
      return;
    }
    Uri data = intent.getData();
    if (data == null) {
      super.startActivityForResult(intent, requestCode, options);
      return;
    }
    String pre = data.toString();
    Log.d(TAG, "startActivityForResult origin: " + pre);
    String after = pre;
    if (pre.startsWith("eyepetizer://common/")) {
      after = pre.replace("eyepetizer://common/", "eyepetizer://detail/");
    } else if (pre.startsWith("eyepetizer://replies/hot")) {
      // A missing or non-numeric videoId throws here.
      int videoId = Integer.parseInt(data.getQueryParameter("videoId"));
      if (videoId > 0) {
        String url = HotReplyActivity.buildHotRepliesUrl(videoId);
        after = "eyepetizer://detail/" + videoId + "?url=" + url + "&title="
            + getString(2131165289) + "&type=" + VideoListType.VIDEO_REPLY;
      } else {
        super.startActivityForResult(intent, requestCode, options);
        return;
      }
    }
    Log.d(TAG, "startActivityForResult after: " + after);
    intent.setData(Uri.parse(after));
    super.startActivityForResult(intent, requestCode, options);
  }

  /** Shows a video's blurred cover behind the screen, fading from the one shown before. */
  static final class BlurCoverController {
    private SimpleDraweeView front;
    private SimpleDraweeView back;
    private String shownUrl;

    BlurCoverController(SimpleDraweeView front, SimpleDraweeView back) {
      this.front = front;
      this.back = back;
      back.setAlpha(0f);
    }

    void showBlurredCover(String url) {
      if (TextUtils.isEmpty(url) || url.equals(shownUrl)) {
        return;
      }
      shownUrl = url;
      ImageLoader.load(back, url);
      back.animate().alpha(1f).setDuration(300).start();
      front.animate().alpha(0f).setDuration(300).start();
      SimpleDraweeView shown = back;
      back = front;
      front = shown;
    }
  }
}
