package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.DetailReplyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos that NewVideoDetailFragment swipes through: the page of the data list that the opened
 * video came with. Swiping moves the current video along the page; pulling past its first or last
 * video shows the page before or after it, loading the next one when the list has not got it yet.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class VideoDetailController implements DataLoadListener {

  private final NewVideoDetailFragment fragment;
  private DataListHelper dataListHelper;
  private DataList dataList;
  private List<VideoModel> videoList = new ArrayList<>();
  private int pageIndex;
  private int currentIndex;
  private boolean reversed;
  private boolean nextPending;

  VideoDetailController(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  void init(Bundle bundle) {
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
    // With no current model the first page is used, and indexOf's -1 becomes index 0.
    dataList = dataListHelper.getDataList();
    Model current = dataList.getPageHelper().getCurrentModel();
    pageIndex = current == null ? 0 : current.getPageIndex();
    videoList = videosOf(pageIndex);
    currentIndex = Math.max(0, videoList.indexOf(current));
  }

  /** A single video has nothing to swipe to. */
  boolean isScrollable() {
    return dataListHelper.getVideoListType() != VideoListType.SINGLE;
  }

  List<VideoModel> getVideoList() {
    return videoList;
  }

  DataListHelper getDataListHelper() {
    return dataListHelper;
  }

  VideoModel getModel() {
    // Null while the page holds no videos.
    return currentIndex < videoList.size() ? videoList.get(currentIndex) : null;
  }

  /** Shows the current video, loading the list first when it holds nothing yet. */
  void loadData() {
    // Registered before the refresh so its result reaches onLoadingSuccess; release undoes this.
    dataList.registerDataLoadListener(this);
    // An empty list is shown only after the refresh succeeds.
    if (dataList.size() == 0) {
      dataList.refresh(false);
    } else {
      fragment.onCurrentDataChanged(videoList, currentIndex, true);
    }
  }

  void release() {
    dataList.unregisterDataLoadListener(this);
  }

  /** The replies of the current video slide up over the detail from the height given. */
  void showReplies(int height) {
    DetailReplyActivity.start(fragment.getActivity(), dataListHelper, height);
  }

  /** Whether the page shown was reached by pulling back past the start of the one after it. */
  boolean isReversed() {
    return reversed;
  }

  /** How long the videos of the page before this one play, in seconds. */
  long getForecastTime() {
    long seconds = 0;
    for (VideoModel video : videosOf(pageIndex - 1)) {
      seconds += video.getDuration();
    }
    return seconds;
  }

  /** The pager moved to the video at the position. */
  void setCurrentIndex(int position) {
    if (position == currentIndex || position >= videoList.size()) {
      return;
    }
    currentIndex = position;
    // The page helper takes the item's index in the whole list, not its place among this page's
    // videos.
    dataList.getPageHelper().setCurrentIndex(videoList.get(position).getItemIndex());
    fragment.onCurrentDataChanged(videoList, position, false);
  }

  boolean hasPrevious() {
    return pageIndex > 0;
  }

  boolean hasNext() {
    return dataList.getPage(pageIndex + 1) != null || !dataList.isEndOfData();
  }

  /** Shows the page before this one, at its last video. */
  void loadPrevious() {
    if (hasPrevious()) {
      reversed = true;
      // MAX_VALUE is clamped by showPage to the page's last video.
      showPage(pageIndex - 1, Integer.MAX_VALUE);
    }
  }

  /** Shows the page after this one, at its first video, loading it first when needed. */
  void loadNext() {
    reversed = false;
    if (dataList.getPage(pageIndex + 1) != null) {
      showPage(pageIndex + 1, 0);
    } else if (!dataList.isEndOfData()) {
      // The page is shown once the ADD load succeeds; an error clears this.
      nextPending = true;
      dataList.loadMore();
    }
  }

  private void showPage(int page, int index) {
    pageIndex = page;
    videoList = videosOf(page);
    // On an empty page min(index, -1) is -1 and max makes it 0, so the check below skips the page
    // helper.
    currentIndex = Math.max(0, Math.min(index, videoList.size() - 1));
    if (currentIndex < videoList.size()) {
      dataList.getPageHelper().setCurrentIndex(videoList.get(currentIndex).getItemIndex());
    }
    fragment.onCurrentDataChanged(videoList, currentIndex, true);
  }

  private List<VideoModel> videosOf(int page) {
    List<VideoModel> videos = new ArrayList<>();
    // Only video items count, so places here differ from item places in the page.
    for (Object item : dataList.getPageItems(page)) {
      if (item instanceof VideoModel) {
        videos.add((VideoModel) item);
      }
    }
    return videos;
  }

  @Override public void onLoadingStart(Op op) {
  }

  @Override public void onLoadingSuccess(Op op, LoadResult result) {
    if (op == Op.REFRESH) {
      Model current = dataList.getPageHelper().getCurrentModel();
      int page = current == null ? 0 : current.getPageIndex();
      // After a refresh the current model's page is shown at that model, or at its first video if
      // the model isn't there.
      showPage(page, Math.max(0, videosOf(page).indexOf(current)));
    } else if (op == Op.ADD && nextPending) {
      nextPending = false;
      showPage(pageIndex + 1, 0);
    }
  }

  @Override public void onLoadingError(Exception e) {
    // Cleared so a later ADD isn't taken as the page loadNext asked for.
    nextPending = false;
    fragment.showNetworkError();
  }

  @Override public void onCurrentChange(Object current) {
  }
}
