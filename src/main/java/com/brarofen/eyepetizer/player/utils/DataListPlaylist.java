/*
 * Walks a DataList as a playlist of playable videos, skipping items that are not VideoModels, lack
 * a play URL, or are ugc_picture resources. start registers a load listener, then either jumps to
 * the list's current index or refreshes and jumps once that refresh succeeds. moveTo updates the
 * index, loads more near the end, builds a related list for a single video, and informs the
 * Listener and a NewDetailActivity host. Moving past the end switches to the related list and
 * pushes the place left onto a history stack, which moving back before the start pops.
 */
package com.brarofen.eyepetizer.player.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The videos of a data list in order, from the place the list was opened at; the list pages on as
 * the end comes near. A single video goes on with the videos related to it. The screen that hosts
 * the player hears when a video is known (NewDetailActivity.onVideoParsed).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DataListPlaylist {

  /** Told when the playlist moves to another video, or fails to find one. */
  public interface Listener {
    /** Opens the video; false when it has nothing to play. */
    boolean onVideoChanged(VideoModel video);

    void onPlaylistError();
  }

  private final Activity host;
  // Each entry is {list, index} for a list left behind for its related videos, with the newest on
  // top.
  private final Deque<Object[]> history = new ArrayDeque<>();
  private final ListListener listListener = new ListListener();
  private DataList dataList;
  private DataList relatedList;
  // Stays -1 until the first successful move; the load listener uses this to tell that no video
  // has been opened yet.
  private int index = -1;
  private Listener listener;

  public DataListPlaylist(DataList dataList, Activity host) {
    this.dataList = dataList;
    this.host = host;
  }

  /** Starts at the list's opened place, loading the list first when it holds nothing yet. */
  public void start(Listener listener) {
    this.listener = listener;
    dataList.registerDataLoadListener(listListener);
    // The page helper holds the place the list was opened at; a negative value starts from 0.
    int start = Math.max(0, dataList.getPageHelper().getCurrentIndex());
    if (dataList.size() > 0) {
      moveTo(dataList, firstVideoFrom(dataList, start));
    } else {
      // With an empty list, the first move waits for this refresh to succeed in ListListener.
      dataList.refresh(false);
    }
  }

  public void release() {
    dataList.unregisterDataLoadListener(listListener);
    listener = null;
  }

  public VideoModel getCurrent() {
    return videoAt(dataList, index);
  }

  public VideoModel getNext() {
    int next = firstVideoFrom(dataList, index + 1);
    if (next >= 0) {
      return videoAt(dataList, next);
    }
    // Past the last playable item, the next video is the related list's first playable one, if a
    // related list exists.
    return relatedList == null ? null : videoAt(relatedList, firstVideoFrom(relatedList, 0));
  }

  public VideoModel getPrevious() {
    int previous = lastVideoBefore(dataList, index);
    if (previous >= 0) {
      return videoAt(dataList, previous);
    }
    // Before the first playable item, the previous video is the place saved when the related list
    // was entered.
    return history.isEmpty() ? null : videoAt((DataList) history.peek()[0], (Integer) history.peek()[1]);
  }

  public boolean moveToNext() {
    int next = firstVideoFrom(dataList, index + 1);
    if (next >= 0) {
      moveTo(dataList, next);
      return true;
    }
    if (relatedList != null && firstVideoFrom(relatedList, 0) >= 0) {
      history.push(new Object[] {dataList, index});
      // The load listener moves with the playlist, so that only the list now played reports its
      // loads here.
      dataList.unregisterDataLoadListener(listListener);
      dataList = relatedList;
      relatedList = null;
      dataList.registerDataLoadListener(listListener);
      moveTo(dataList, firstVideoFrom(dataList, 0));
      return true;
    }
    return false;
  }

  public boolean moveToPrevious() {
    int previous = lastVideoBefore(dataList, index);
    if (previous >= 0) {
      moveTo(dataList, previous);
      return true;
    }
    if (history.isEmpty()) {
      return false;
    }
    Object[] entry = history.pop();
    dataList.unregisterDataLoadListener(listListener);
    dataList = (DataList) entry[0];
    dataList.registerDataLoadListener(listListener);
    moveTo(dataList, (Integer) entry[1]);
    return true;
  }

  private void moveTo(DataList list, int position) {
    // No playable video: the listener gets onPlaylistError and the index keeps its old value.
    if (position < 0) {
      if (listener != null) {
        listener.onPlaylistError();
      }
      return;
    }
    index = position;
    list.getPageHelper().setCurrentIndex(position);
    VideoModel video = getCurrent();
    // Loading more starts within the last three items. In a list of 10, positions 7, 8 and 9 ask
    // for more unless the list has reached its end.
    if (position >= list.size() - 3 && !list.isEndOfData()) {
      list.loadMore();
    }
    followRelated(video);
    // The host learns whether the listener opened the video; the value is false as well when no
    // listener is set.
    boolean opened = listener != null && listener.onVideoChanged(video);
    if (host instanceof NewDetailActivity) {
      ((NewDetailActivity) host).onVideoParsed(opened);
    }
  }

  /** After the last video of a single video's list come the videos related to it. */
  private void followRelated(VideoModel video) {
    // Each move drops the previous related list. Only a SingleVideoDataList gets a new one, built
    // from the current video's id and refreshed at once.
    relatedList = null;
    if (dataList instanceof SingleVideoDataList) {
      relatedList = new DataListHelper(VideoListType.COMMON,
          ApiConfig.BASE_URL + "/video/" + video.getId() + "/detail/related").getDataList();
      relatedList.refresh(false);
    }
  }

  private static VideoModel videoAt(DataList list, int position) {
    Object item = list.getItem(position);
    return item instanceof VideoModel ? (VideoModel) item : null;
  }

  private static boolean playable(DataList list, int position) {
    VideoModel video = videoAt(list, position);
    return video != null && !TextUtils.isEmpty(video.getPlayUrl())
        && !"ugc_picture".equals(video.getResourceType());
  }

  private static int firstVideoFrom(DataList list, int from) {
    for (int i = Math.max(0, from); i < list.size(); i++) {
      if (playable(list, i)) {
        return i;
      }
    }
    return -1;
  }

  private static int lastVideoBefore(DataList list, int before) {
    // Starts at before minus one, capped to the list's last item, and walks backwards, so a before
    // of 0 or -1 returns -1 at once.
    for (int i = Math.min(before, list.size()) - 1; i >= 0; i--) {
      if (playable(list, i)) {
        return i;
      }
    }
    return -1;
  }

  private final class ListListener implements DataLoadListener {
    @Override
    public void onLoadingStart(Op op) {
    }

    @Override
    public void onLoadingSuccess(Op op, LoadResult result) {
      // Only a refresh that succeeds before any move opens a video. Later refreshes and load-mores
      // leave the place alone, and after release clears the listener nothing happens.
      if (index < 0 && op == Op.REFRESH && listener != null) {
        int start = Math.max(0, dataList.getPageHelper().getCurrentIndex());
        moveTo(dataList, firstVideoFrom(dataList, start));
      }
    }

    @Override
    public void onLoadingError(Exception e) {
      // A load failure counts as a playlist error only while no video has been opened yet.
      if (index < 0 && listener != null) {
        listener.onPlaylistError();
      }
    }

    @Override
    public void onCurrentChange(Object current) {
    }
  }
}
