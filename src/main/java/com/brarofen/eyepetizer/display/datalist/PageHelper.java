package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * Where a screen is in a data list: the item it shows now.
 */
public class PageHelper {

  private final DataList<?, ?> dataList;
  /**
   * Starts at 0, the first item of the list.
   */
  private int currentIndex;

  PageHelper(DataList<?, ?> dataList) {
    this.dataList = dataList;
  }

  public void setCurrentIndex(int index) {
    currentIndex = index;
  }

  @SuppressWarnings("unchecked")
  public <T extends Model> T getCurrentModel() {
    // The cast is not checked here. A caller asking for the wrong type fails with
    // ClassCastException where it uses the result.
    return (T) dataList.getItem(currentIndex);
  }

  /** The current item when it is a video, else null. */
  public VideoModel getCurrentVideoModel() {
    Model model = getCurrentModel();
    // A current item that is not a video, or no item at all, gives null.
    return model instanceof VideoModel ? (VideoModel) model : null;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  /** The place a screen opens the list at: the page, the item in the list, the item in its page. */
  public void init(int pageIndex, int itemIndex, int pageItemIndex) {
    setCurrentIndex(itemIndex);
  }

  public void setPageInfo(int pageIndex, int itemIndex, int pageItemIndex) {
    init(pageIndex, itemIndex, pageItemIndex);
  }
}
