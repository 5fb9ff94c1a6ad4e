package com.brarofen.eyepetizer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.data.request.post.HistoryRequest;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.manager.VideoPlayerManager;
import com.brarofen.eyepetizer.player.utils.DataListPlaylist;
import com.brarofen.eyepetizer.player.utils.VideoCache;
import com.brarofen.eyepetizer.player.widget.ControllerContainer;
import com.brarofen.eyepetizer.player.widget.InfoContainer;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one local video file in the given layout, over android.media.MediaPlayer. Calls that come
 * before the player is ready (seek, play, volume) are kept and applied once it is.
 *
 * <p>Made for a screen (the Context constructor), it is the app's full player: its view plays the
 * videos of a playlist one after another, with the controls and overlays over them, and full
 * screen when the screen turns to landscape.
 */
public class VideoPlayerController implements SurfaceHolder.Callback, PlayerEngine, FullPlayerController,
    PlayerController {

  /** Told on the main thread when the video has played to its end, or cannot be played. */
  public interface Callback {
    void onCompletion();

    void onError();
  }

  /**
   * Preference keys; the values persist across launches.
   */
  private static final String PREF_AUTO_PLAY_MODE = "video_auto_play_mode";
  private static final String PREF_CELLULAR_NOTIFICATION = "ENABLE_CELLULAR_NOTIFICATION";
  private static final String PREF_GUIDE_SHOWN = "player_guide_shown";
  /**
   * Progress is reported every 500 ms while playing.
   */
  private static final int PROGRESS_INTERVAL = 500;

  /**
   * Posts errors and progress to the main thread, which is why Callback always runs there.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final RelativeLayout container;
  private final SurfaceView surfaceView;
  private MediaPlayer mediaPlayer;
  private SurfaceHolder surfaceHolder;
  private Callback callback;
  /**
   * True only between onPrepared and releasePlayer. Every call on mediaPlayer's playback methods
   * is guarded by it.
   */
  private boolean prepared;
  private boolean playWhenPrepared;
  /**
   * -1 means no seek is pending.
   */
  private int pendingSeek = -1;
  /**
   * The volume is remembered, so each player created by a later load gets it too.
   */
  private float leftVolume = 1f;
  private float rightVolume = 1f;
  private int state = STATE_IDLE;
  private final List<StateListener> stateListeners = new ArrayList<>();
  private final EventBus eventBus = new EventBus();
  private final ListenerRegistry listenerRegistry = new ListenerRegistry();
  private boolean mute;
  private DataListPlaylist playlist;
  private VideoModel currentVideo;
  private boolean fullScreen;
  private boolean openCached;
  private boolean cellularAllowed;
  private boolean playingFromNetwork;
  /**
   * The parent's height outside full screen, restored when full screen ends.
   */
  private int normalHeight = ViewGroup.LayoutParams.MATCH_PARENT;
  private final Runnable progressTask = new ProgressTask();

  /**
   * Builds the player on any layout the caller already shows.
   */
  public VideoPlayerController(RelativeLayout container) {
    this.container = container;
    surfaceView = new SurfaceView(container.getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The surface goes in at index 0, so views added later (controls, info) draw above it.
    container.addView(surfaceView, 0, params);
    surfaceView.getHolder().addCallback(this);
  }

  /** The full player of the screen; its view is getView(). */
  public VideoPlayerController(Context context) {
    // The full player's own layout, black behind the video, with the controls and then the info
    // overlay above it.
    this(new RelativeLayout(context));
    container.setBackgroundColor(Color.BLACK);
    ControllerContainer controls = new ControllerContainer(context);
    container.addView(controls, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    controls.setController(this);
    InfoContainer info = new InfoContainer(context);
    container.addView(info, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    info.setController(this);
    // Every touch on the player goes to the controls and is consumed.
    container.setOnTouchListener((view, event) -> {
      controls.dispatchTouch(event);
      return true;
    });
  }

  public View getView() {
    return container;
  }

  /**
   * Loads the file at the path; a path that is missing or unreadable ends in onError. A 360° video
   * plays flat: this player has no view that turns with the device.
   */
  public void load(boolean vr360, String path) {
    // Any earlier player is released first, and prepared is cleared.
    releasePlayer();
    if (TextUtils.isEmpty(path)) {
      // The error is posted rather than called, so load returns before the callback runs, always
      // on the main thread.
      handler.post(this::notifyError);
      return;
    }
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(mp -> onPrepared());
    mediaPlayer.setOnCompletionListener(mp -> onCompleted());
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
      notifyError();
      return true;
    });
    mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> listenerRegistry.notifyBuffering(percent));
    // Returning false leaves the info unhandled. The end of buffering returns to PLAYING only if
    // the media is actually playing.
    mediaPlayer.setOnInfoListener((mp, what, extra) -> {
      if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
        setState(STATE_BUFFERING);
      } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mp.isPlaying()) {
        setState(STATE_PLAYING);
      }
      return false;
    });
    try {
      // OPENING is set before the data source, so a failure below goes from OPENING to ERROR.
      setState(STATE_OPENING);
      mediaPlayer.setDataSource(path);
      mediaPlayer.setVolume(leftVolume, rightVolume);
      // The surface may not exist yet; surfaceCreated attaches it later.
      if (surfaceHolder != null) {
        mediaPlayer.setDisplay(surfaceHolder);
      }
      // Preparing is asynchronous; onPrepared applies the pending seek and play.
      mediaPlayer.prepareAsync();
    } catch (IOException | RuntimeException e) {
      handler.post(this::notifyError);
    }
  }

  public void seekTo(int positionMs) {
    // Before the video is prepared, only the last seek is kept, and onPrepared applies it.
    if (prepared) {
      mediaPlayer.seekTo(positionMs);
      eventBus.post(new Event(EVENT_PROGRESS));
      listenerRegistry.notifyProgress(positionMs, getDuration());
    } else {
      pendingSeek = positionMs;
    }
  }

  /** Plays the loaded video, or the playlist's current one when nothing is loaded yet. */
  public void play() {
    // The manager is told this is the current player before anything plays.
    VideoPlayerManager.getInstance().setCurrent(this);
    if (prepared) {
      mediaPlayer.start();
      setState(STATE_PLAYING);
    } else if (mediaPlayer == null && currentVideo == null && playlist != null) {
      playWhenPrepared = true;
      playlist.start(new PlaylistListener());
    } else {
      // While preparing, or with a held-back video, it only marks the video to play once prepared.
      playWhenPrepared = true;
    }
  }

  public void setVolume(float left, float right) {
    leftVolume = left;
    rightVolume = right;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(left, right);
    }
  }

  public void setPlayerCallback(Callback callback) {
    this.callback = callback;
  }

  public void release() {
    // The player is released and pending posts are dropped, so no error or progress arrives after
    // release.
    releasePlayer();
    handler.removeCallbacksAndMessages(null);
    callback = null;
    if (playlist != null) {
      playlist.release();
      playlist = null;
    }
    stateListeners.clear();
    surfaceView.getHolder().removeCallback(this);
    container.removeView(surfaceView);
  }

  public void setPlaylist(DataListPlaylist playlist) {
    // The earlier playlist is released before it is replaced.
    if (this.playlist != null) {
      this.playlist.release();
    }
    this.playlist = playlist;
    // Clearing the video lets play and resume start the new playlist.
    currentVideo = null;
    releasePlayer();
    setState(STATE_IDLE);
  }

  /** Plays only what the cache holds of the videos, not asking the network. */
  public void setOpenCached(boolean openCached) {
    this.openCached = openCached;
  }

  @Override
  public void pause() {
    // Also cancels a play waiting for prepare, so a video still preparing does not start.
    playWhenPrepared = false;
    if (prepared && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      setState(STATE_PAUSED);
    }
  }

  /** Plays on a paused video, or starts the playlist's when none is loaded yet. */
  @Override
  public void resume() {
    // && binds tighter than ||, so this reads: a prepared, paused video, or nothing loaded with a
    // playlist to start.
    if (prepared && state == STATE_PAUSED || mediaPlayer == null && currentVideo == null && playlist != null) {
      play();
    } else if (!prepared && mediaPlayer != null) {
      playWhenPrepared = true;
    }
  }

  @Override
  public boolean isPlaying() {
    return prepared && mediaPlayer.isPlaying();
  }

  @Override
  public int getPlayPosition() {
    // Before the video is prepared, this is the pending seek, or 0 when none is pending.
    return prepared ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeek);
  }

  @Override
  public int getDuration() {
    if (prepared && mediaPlayer.getDuration() > 0) {
      return mediaPlayer.getDuration();
    }
    // The model's duration is in seconds, so 125 gives 125000 ms.
    return currentVideo == null ? 0 : currentVideo.getDuration() * 1000;
  }

  @Override
  public String getVideoDefinition() {
    return "normal";
  }

  @Override
  public VideoModel getCurrentVideo() {
    return currentVideo;
  }

  @Override
  public VideoModel getPreviousVideo() {
    return playlist == null ? null : playlist.getPrevious();
  }

  @Override
  public VideoModel getNextVideo() {
    return playlist == null ? null : playlist.getNext();
  }

  @Override
  public void playNext() {
    if (playlist != null) {
      // The pending seek is dropped, so the next video starts at its beginning.
      pendingSeek = -1;
      playWhenPrepared = true;
      playlist.moveToNext();
    }
  }

  @Override
  public void playPrevious() {
    if (playlist != null) {
      pendingSeek = -1;
      playWhenPrepared = true;
      playlist.moveToPrevious();
    }
  }

  @Override
  public void replay() {
    if (prepared) {
      // Seeks to 0 and plays when prepared; otherwise the current video is opened again.
      mediaPlayer.seekTo(0);
      play();
    } else if (currentVideo != null) {
      open(currentVideo);
      // Set after open is safe, because preparing is asynchronous and onPrepared still sees it.
      playWhenPrepared = true;
    }
  }

  @Override
  public void playWithoutWifi() {
    // Stays set, so later videos open over the mobile network without asking again.
    cellularAllowed = true;
    // The video held back by the warning has no player, because open released it.
    if (currentVideo != null && mediaPlayer == null) {
      playWhenPrepared = true;
      open(currentVideo);
    } else {
      play();
    }
  }

  @Override
  public ListenerRegistry getListenerRegistry() {
    return listenerRegistry;
  }

  @Override
  public int getPlayerState() {
    return state;
  }

  @Override
  public int getVideoState() {
    return state;
  }

  public VideoModel getVideoModel() {
    return currentVideo;
  }

  @Override
  public int getNetworkType() {
    return NetworkUtil.getNetworkType();
  }

  @Override
  public void pauseVideo() {
    pause();
  }

  @Override
  public void resumeVideo() {
    resume();
  }

  @Override
  public boolean isMute() {
    return mute;
  }

  @Override
  public void setMute(boolean mute) {
    this.mute = mute;
    // Unmuting restores full volume (1.0), not a level set earlier with setVolume.
    setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
  }

  @Override
  public EventBus getEventBus() {
    return eventBus;
  }

  @Override
  public FragmentActivity getHostActivity() {
    Context context = container.getContext();
    // Null when the player is not in a FragmentActivity; callers then skip the activity steps.
    return context instanceof FragmentActivity ? (FragmentActivity) context : null;
  }

  @Override
  public int getPlayState() {
    return state;
  }

  @Override
  public int getState() {
    return state;
  }

  @Override
  public void addStateListener(StateListener listener) {
    if (!stateListeners.contains(listener)) {
      stateListeners.add(listener);
    }
  }

  @Override
  public void removeStateListener(StateListener listener) {
    stateListeners.remove(listener);
  }

  @Override
  public boolean isFullScreen() {
    return fullScreen;
  }

  /** Turns the screen to landscape with the video over all of it, or back. */
  @Override
  public void setFullScreen(boolean fullScreen) {
    Activity activity = getHostActivity();
    // Leaving full screen when the player is the whole screen closes that screen instead.
    if (!fullScreen && isScreen() && activity != null) {
      activity.finish();
      return;
    }
    if (activity != null) {
      activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
          : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    applyFullScreen(fullScreen);
  }

  /** The video fills the screen in landscape, and always on a screen of its own. */
  public void applyConfiguration(Configuration configuration) {
    // Full screen in landscape, and always when the player is a screen of its own.
    applyFullScreen(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || isScreen());
  }

  /** Whether the player is all of its screen (VideoPlayerActivity). */
  private boolean isScreen() {
    // The parent is the activity's content view itself.
    return container.getParent() instanceof View && ((View) container.getParent()).getId() == android.R.id.content;
  }

  private void applyFullScreen(boolean fullScreen) {
    // The guide is shown only once per install, on the first switch into full screen, posted to
    // the main thread.
    if (fullScreen && !this.fullScreen && !PreferenceUtil.getBoolean(PREF_GUIDE_SHOWN, false)) {
      PreferenceUtil.putBoolean(PREF_GUIDE_SHOWN, true);
      handler.post(() -> showInfo(currentVideo != null && currentVideo.getType() == VideoModel.VideoType.VR_360
          ? PlayerInfoType.GUIDE_VR : PlayerInfoType.GUIDE));
    }
    this.fullScreen = fullScreen;
    ViewGroup parent = (ViewGroup) container.getParent();
    if (parent != null && parent.getLayoutParams() != null && !isScreen()) {
      ViewGroup.LayoutParams params = parent.getLayoutParams();
      // The height is recorded only when it is not MATCH_PARENT, so switching to full screen twice
      // keeps the original height.
      if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
        normalHeight = params.height;
      }
      params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : normalHeight;
      parent.setLayoutParams(params);
    }
    Activity activity = getHostActivity();
    if (activity != null) {
      // Immersive sticky: the system bars stay hidden and come back only briefly on a swipe.
      activity.getWindow().getDecorView().setSystemUiVisibility(fullScreen
          ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }
    container.requestLayout();
  }

  @Override
  public void setControlsVisible(boolean visible) {
  }

  @Override
  public void onInfoShown() {
  }

  @Override
  public void onInfoHidden() {
  }

  @Override
  public void onBackPressed() {
    Activity activity = getHostActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  @Override
  public int getAutoPlayMode() {
    // Defaults to 1 until the user changes the mode.
    return PreferenceUtil.getInt(PREF_AUTO_PLAY_MODE, 1);
  }

  @Override
  public void setAutoPlayMode(int mode) {
    PreferenceUtil.putInt(PREF_AUTO_PLAY_MODE, mode);
  }

  /** The volume keys step the music volume; other keys go on to the screen. */
  public boolean handleKeyEvent(KeyEvent event) {
    int code = event.getKeyCode();
    if (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN) {
      return false;
    }
    // Only key down steps the volume. Key up is consumed too, so neither reaches the screen.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      AudioManager audio = (AudioManager) container.getContext().getSystemService(Context.AUDIO_SERVICE);
      audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, code == KeyEvent.KEYCODE_VOLUME_UP
          ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
    return true;
  }

  /**
   * Opens the video's file: a video of the downloads list its downloaded copy, any other from the
   * cache when it was played before (only from there when the screen asked for the cached copy);
   * false without one. Over the mobile network it first asks (START_WITHOUT_WIFI), unless the user
   * turned that warning off or said yes before.
   */
  boolean open(VideoModel video) {
    // The video is recorded even when nothing can be opened, so a later replay or playWithoutWifi
    // can retry it.
    currentVideo = video;
    String url = video == null ? null : video.getPlayUrl();
    String path = VideoCache.downloadedPath(video);
    // A downloaded copy comes first. The cache is checked only when there is none and the URL is
    // not empty.
    path = path != null || TextUtils.isEmpty(url) ? path : VideoCache.cachedPath(url);
    // With openCached and no local copy, load gets null, which posts an error, and this returns
    // false.
    if (path != null || openCached) {
      load(video != null && video.getType() == VideoModel.VideoType.VR_360, path);
      return path != null;
    }
    path = url;
    // Marks a stream, so onPrepared stores its URL in the cache.
    playingFromNetwork = path != null && path.startsWith("http");
    // Over the mobile network the video is held back: the player is released, the state goes to
    // idle and the warning is shown. It returns true because the video waits and has not failed;
    // playWithoutWifi resumes it.
    if (!TextUtils.isEmpty(path) && !cellularAllowed && NetworkUtil.getNetworkType() == NetworkUtil.NETWORK_MOBILE
        && PreferenceUtil.getBoolean(PREF_CELLULAR_NOTIFICATION, true)) {
      releasePlayer();
      setState(STATE_IDLE);
      showInfo(PlayerInfoType.START_WITHOUT_WIFI);
      return true;
    }
    load(video != null && video.getType() == VideoModel.VideoType.VR_360, path);
    // False for an empty URL, for which load posts an error.
    return !TextUtils.isEmpty(path);
  }

  private void setState(int state) {
    // A repeated state is not announced again.
    if (this.state == state) {
      return;
    }
    this.state = state;
    // The progress task is restarted on every change and runs only while playing.
    handler.removeCallbacks(progressTask);
    if (state == STATE_PLAYING) {
      handler.postDelayed(progressTask, PROGRESS_INTERVAL);
      // History is sent once per video model, and only when the user is signed in.
      if (currentVideo != null && !currentVideo.isPlayed()) {
        currentVideo.setPlayed(true);
        if (AccountManager.getInstance().isLoggedIn()) {
          new HistoryRequest(currentVideo.getId()).send(null, null);
        }
      }
    }
    // Iterates over a copy, so a listener may remove itself while being told.
    for (StateListener listener : new ArrayList<>(stateListeners)) {
      listener.onStateChanged(state);
    }
    listenerRegistry.notifyState(state);
    eventBus.post(new Event(EVENT_STATE, state));
  }

  /** Shows an overlay of the player's info (the end, an error, a cellular warning...). */
  public void showInfo(PlayerInfoType type) {
    eventBus.post(new Event(EVENT_INFO, type));
  }

  private void onPrepared() {
    prepared = true;
    if (playingFromNetwork) {
      playingFromNetwork = false;
      // Once a stream has prepared, its URL is stored so the next open finds it in the cache.
      VideoCache.store(currentVideo.getPlayUrl());
    }
    // PREPARED is announced before the seek and before PLAYING.
    setState(STATE_PREPARED);
    // The pending seek is applied before start, so playback begins at that position.
    if (pendingSeek >= 0) {
      mediaPlayer.seekTo(pendingSeek);
      pendingSeek = -1;
    }
    if (playWhenPrepared) {
      playWhenPrepared = false;
      mediaPlayer.start();
      setState(STATE_PLAYING);
    }
  }

  private void onCompleted() {
    setState(STATE_COMPLETED);
    if (callback != null) {
      callback.onCompletion();
    }
  }

  private void notifyError() {
    // The player is released before ERROR is announced, so listeners see no prepared player.
    releasePlayer();
    setState(STATE_ERROR);
    if (callback != null) {
      callback.onError();
    }
  }

  private void releasePlayer() {
    // Cleared first, so no call reaches a released player.
    prepared = false;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * The holder is kept so that a player created later by load gets the surface.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    surfaceHolder = holder;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  /**
   * Detaches the display so the player does not draw on a surface that no longer exists.
   */
  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceHolder = null;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }

  private final class PlaylistListener implements DataListPlaylist.Listener {
    @Override
    public boolean onVideoChanged(VideoModel video) {
      // The result is open's: false when the video has no file to play.
      return open(video);
    }

    @Override
    public void onPlaylistError() {
      releasePlayer();
      setState(STATE_ERROR);
    }
  }

  private final class ProgressTask implements Runnable {
    @Override
    public void run() {
      eventBus.post(new Event(EVENT_PROGRESS));
      listenerRegistry.notifyProgress(getPlayPosition(), getDuration());
      // Stops rescheduling once playback leaves PLAYING; setState also removes the task.
      if (state == STATE_PLAYING) {
        handler.postDelayed(this, PROGRESS_INTERVAL);
      }
    }
  }
}
