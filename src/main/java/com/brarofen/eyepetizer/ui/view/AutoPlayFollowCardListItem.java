package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ViewVisibilityUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A follow card whose video plays in the list. Of the cards of a list, the one most in view plays,
 * once at least half of it shows and the list has come to rest; one card plays at a time in the
 * whole app. A card remembers where its video was, and so does the video model.
 */
public class AutoPlayFollowCardListItem extends LinearLayout {

  private static final Map<RecyclerView, Boolean> WATCHED_LISTS = new WeakHashMap<>();
  private static WeakReference<AutoPlayFollowCardListItem> current = new WeakReference<>(null);

  private InlineVideoPlayer player;
  private VideoModel video;
  private boolean playing;

  public AutoPlayFollowCardListItem(Context context) {
    super(context);
  }

  public AutoPlayFollowCardListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    player = new InlineVideoPlayer((TextureView) findViewById(R.id.video_texture));
  }

  public void bindModel(AutoPlayFollowCardModel model) {
    VideoModel next = model.getContent() != null && model.getContent().getData() instanceof VideoModel
        ? (VideoModel) model.getContent().getData() : null;
    if (next != video) {
      pause();
      video = next;
      player.setSource(video == null ? null : video.getPlayUrl(), video == null ? 0 : video.getCurrentVideoPosition());
    }
  }

  public void play() {
    if (video == null || !player.hasSource()) {
      return;
    }
    AutoPlayFollowCardListItem before = current.get();
    if (before != null && before != this) {
      before.pause();
    }
    current = new WeakReference<>(this);
    playing = true;
    player.play();
  }

  public void pause() {
    playing = false;
    player.pause();
    if (video != null) {
      video.setCurrentVideoPosition(player.getPosition());
    }
  }

  /** Where the video is, in ms. */
  public int getPosition() {
    return player.getPosition();
  }

  /** Whether this card should be the one playing: half of it or more shows, and no other card of its list shows more. */
  public boolean shouldPlay() {
    if (video == null || !isHalfShown(this)) {
      return false;
    }
    ViewParent parent = getParent();
    if (!(parent instanceof RecyclerView)) {
      return true;
    }
    return mostVisibleIn((RecyclerView) parent) == this;
  }

  public boolean isAutoPlayActive() {
    return playing;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public void startAutoPlay() {
    play();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewParent parent = getParent();
    if (parent instanceof RecyclerView && !WATCHED_LISTS.containsKey(parent)) {
      WATCHED_LISTS.put((RecyclerView) parent, Boolean.TRUE);
      ((RecyclerView) parent).addOnScrollListener(new AutoPlayScrollListener());
    }
  }

  /** Pauses while the screen is hidden, and plays again when it shows, if this card should. */
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility != VISIBLE) {
      pause();
    } else if (shouldPlay()) {
      play();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    pause();
    player.release();
    super.onDetachedFromWindow();
  }

  private static boolean isHalfShown(View view) {
    return view.getHeight() > 0 && ViewVisibilityUtil.getVisibleArea(view) * 2 >= view.getWidth() * view.getHeight();
  }

  private static AutoPlayFollowCardListItem mostVisibleIn(RecyclerView list) {
    AutoPlayFollowCardListItem best = null;
    int bestArea = 0;
    for (int i = 0; i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      if (child instanceof AutoPlayFollowCardListItem) {
        int area = ViewVisibilityUtil.getVisibleArea(child);
        if (area > bestArea) {
          best = (AutoPlayFollowCardListItem) child;
          bestArea = area;
        }
      }
    }
    return best;
  }

  /** Plays the card most in view of a list once it rests, and pauses a playing card that scrolls out of view. */
  private static final class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
    private int state = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(RecyclerView list, int newState) {
      state = newState;
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        playMostVisible(list);
      }
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
      AutoPlayFollowCardListItem playing = current.get();
      if (playing != null && playing.getParent() == list && !isHalfShown(playing)) {
        playing.pause();
      }
      if (dx == 0 && dy == 0 && state == RecyclerView.SCROLL_STATE_IDLE) {
        playMostVisible(list);
      }
    }

    private void playMostVisible(RecyclerView list) {
      AutoPlayFollowCardListItem item = mostVisibleIn(list);
      if (item != null && item.shouldPlay()) {
        item.play();
      }
    }
  }
}
