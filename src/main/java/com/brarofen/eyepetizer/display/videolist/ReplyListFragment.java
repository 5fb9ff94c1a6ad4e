package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.ReplyDataList;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;

/**
 * A list of replies from the URL it is given, over the background image its replies are answered
 * on; it pages on near its end. The screen holding it hears how many replies there are each time
 * the list loads.
 */
public class ReplyListFragment extends PullToRefreshListFragment {

  private String backgroundUrl;
  private ReplyListListener listener;

  public static ReplyListFragment newInstance(String url) {
    // An empty background stands for none, never null.
    return newInstance(url, "");
  }

  public static ReplyListFragment newInstance(String url, String backgroundUrl) {
    ReplyListFragment fragment = new ReplyListFragment();
    fragment.setArguments(arguments(url, backgroundUrl));
    return fragment;
  }

  static Bundle arguments(String url, String backgroundUrl) {
    Bundle bundle = new Bundle();
    // The VIDEO_REPLY type makes the provider give a ReplyDataList, which the cast in
    // onLoadingSuccess relies on.
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.VIDEO_REPLY, url));
    bundle.putString("argu_background_url", backgroundUrl);
    return bundle;
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    // Read from the same bundle as the list: saved state if there is one, else the arguments.
    super.restoreState(savedInstanceState);
    if (savedInstanceState != null) {
      backgroundUrl = savedInstanceState.getString("argu_background_url");
    }
  }

  @Override
  protected BaseListAdapter createAdapter(DataList dataList) {
    // A null background is passed on as empty.
    return new ReplyListAdapter(dataList, backgroundUrl == null ? "" : backgroundUrl);
  }

  /** Loads the replies again from the first page, e.g. after one was posted. */
  public void refresh() {
    onLoadData();
  }

  public void setReplyListener(ReplyListListener listener) {
    this.listener = listener;
  }

  public void setCallback(ReplyListListener callback) {
    setReplyListener(callback);
  }

  @Override
  public void onLoadingSuccess(Op op, LoadResult result) {
    super.onLoadingSuccess(op, result);
    // Every page carries the video's total, so the first page gives it. Until that page has
    // loaded, nothing is reported.
    ReplyDataList first = (ReplyDataList) dataListHelper.getDataList().getPage(0);
    if (listener != null && first != null) {
      listener.onRepliesLoaded(first.getTotal());
    }
  }

  /** Hears the list loaded, with the number of replies there are. */
  public interface ReplyListListener {
    /**
     * The total comes from an int page field, widened to long.
     */
    void onRepliesLoaded(long total);
  }
}
