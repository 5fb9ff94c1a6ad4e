package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of a video, page by page. A page as the API answers it has the same shape, so the
 * pages are ReplyDataLists too: the replies, their total and the next page's URL.
 */
public class ReplyDataList extends DataList<ReplyDataList, ReplyModel> implements LinkedPage {

  /**
   * Only parsed pages carry these fields. The list built by the constructor leaves them at null
   * and 0.
   */
  @Expose private List<ReplyModel> replyList;
  @Expose private int total;
  @Expose private String nextPageUrl;

  public ReplyDataList(DataListHelper helper) {
    super(helper, ReplyDataList.class);
  }

  @Override
  protected List<ReplyModel> getItemsOf(ReplyDataList page) {
    return page.replyList;
  }

  /** Of a page: how many replies the video has in all. */
  public int getTotal() {
    return total;
  }

  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

  /** The replies of the list with the id. */
  public List<ReplyModel> findItemsById(long id) {
    List<ReplyModel> found = new ArrayList<>();
    // Several replies may share an id, so all of them are returned. No match gives an empty list.
    for (ReplyModel reply : getItems()) {
      if (reply.getModelId() == id) {
        found.add(reply);
      }
    }
    return found;
  }
}
