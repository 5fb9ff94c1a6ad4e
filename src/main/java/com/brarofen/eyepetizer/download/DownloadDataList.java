/*
 * Serves the offline list from the download manager's records rather than from API pages. refresh
 * rebuilds the rows from every VIDEO and AUTO_VIDEO record, and each change the manager reports
 * either replaces the matching row as an UPDATE or, when none matches, rebuilds everything.
 * Results reach only the listeners kept here, always as onLoadingSuccess; there is one page and
 * loading never runs.
 */
package com.brarofen.eyepetizer.download;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The offline list: the videos kept on the device, by hand or by auto download, read from the
 * download manager instead of the API. A download that moves on updates its row; one that comes
 * or goes loads the list again.
 */
public class DownloadDataList extends DataList<CommonVideoListModel, Model> implements DownloadListener {

  private final DataListHelper helper;
  private final List<Model> items = new ArrayList<>();
  /**
   * The overrides below never call the base class, so these are the only listeners this list
   * tells.
   */
  private final List<DataLoadListener<Model>> listeners = new ArrayList<>();

  public DownloadDataList(DataListHelper helper) {
    super(helper, CommonVideoListModel.class);
    this.helper = helper;
  }

  @Override
  protected List<Model> getItemsOf(CommonVideoListModel page) {
    return Collections.emptyList();
  }

  @Override
  public void registerDataLoadListener(DataLoadListener<Model> listener) {
    // Subscribes to every download on each registration; the manager's listener list ignores
    // repeats, so this holds one subscription.
    EyepetizerApplication.getInstance().getDownloadManager().getDownloadListeners().addListener(this);
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  public void unregisterDataLoadListener(DataLoadListener<Model> listener) {
    listeners.remove(listener);
  }

  @Override
  public void refresh(boolean force) {
    // force is not read; rows follow the manager's record order, oldest first.
    items.clear();
    for (DownloadInfo info : EyepetizerApplication.getInstance().getDownloadManager()
        .getDownloadInfos(DownloadInfo.Type.VIDEO, DownloadInfo.Type.AUTO_VIDEO)) {
      // items.size() is the row the video will take, and records without a video are skipped, so
      // with records A (no video), B and C, B gets 0 and C gets 1.
      VideoModel video = model(info, items.size());
      if (video != null) {
        items.add(video);
      }
    }
    notify(DataLoadListener.Op.REFRESH, new DataLoadListener.LoadResult<>(0, getItems(), items.size()));
  }

  private VideoModel model(DownloadInfo info, int index) {
    VideoModel video = info.getVideoModel();
    if (video != null) {
      video.setHelper(helper);
      video.setItemIndex(index);
    }
    return video;
  }

  @Override
  public void onDownloadChanged(DownloadInfo info) {
    if (info.type == DownloadInfo.Type.TOP_ISSUE_VIDEO) {
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      // A deleted record has a null status, so it falls through to a full refresh, which drops its
      // row.
      if (items.get(i).getModelId() == info.id && info.getStatus() != null) {
        VideoModel video = model(info, i);
        items.set(i, video);
        notify(DataLoadListener.Op.UPDATE, new DataLoadListener.LoadResult<>(i, Collections.<Model>singletonList(video), 1));
        return;
      }
    }
    // Reached for a new download with no row yet, or a deleted one.
    refresh(true);
  }

  private void notify(DataLoadListener.Op op, DataLoadListener.LoadResult<Model> result) {
    // Iterates a copy so a listener may unregister while being told.
    for (DataLoadListener<Model> listener : new ArrayList<>(listeners)) {
      listener.onLoadingSuccess(op, result);
    }
  }

  @Override
  public void loadMore() {
  }

  @Override
  public List<Model> getItems() {
    return Collections.unmodifiableList(new ArrayList<>(items));
  }

  @Override
  public Model getItem(int index) {
    return index >= 0 && index < items.size() ? items.get(index) : null;
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public boolean isEndOfData() {
    return true;
  }

  @Override
  public boolean isLoading() {
    return false;
  }

  @Override
  protected void removeItem(int index) {
    items.remove(index);
    // Rows after the removed one shift down, so the whole list is sent again as a REFRESH.
    notify(DataLoadListener.Op.REFRESH, new DataLoadListener.LoadResult<>(0, getItems(), items.size()));
  }
}
