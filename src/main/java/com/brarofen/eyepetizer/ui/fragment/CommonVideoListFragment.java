/*
 * A video list page, one per tab of the tab fragments, that starts auto-play cards once the list
 * settles. After a scroll stops, and 500 ms after a load-more succeeds, autoPlayVisibleCard picks
 * one visible card to play. A refresh stops playing ad cards, and view recycling stops cards too.
 * Through EventBus the page drops deleted videos from its data list and copies changes from a
 * detail page into the matching card. Its page name appends the list URL, and a manual refresh is
 * logged with the tab name that the pager adapter set.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.model.UgcStateChangeEvent;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.ViewVisibilityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 视频列表中需要自动播放的界面
 *
 */
public class CommonVideoListFragment extends VideoListFragment {

  private static String tag = CommonVideoListFragment.class.getSimpleName();

  /**
   * Set by the pager adapters right after newInstance; when it is empty, onRefreshPage logs
   * nothing.
   */
  String tabName;
  boolean userVisible; // 标记当前页面是否对用户可见

  /**
   * The list type and URL travel in the arguments as a parcelable DataListHelper under
   * "argu_data_list_helper".
   */
  public static CommonVideoListFragment newInstance(String url, VideoListType type) {
    CommonVideoListFragment fragment = new CommonVideoListFragment();
    Bundle args = new Bundle();
    DataListHelper dataListHelper = new DataListHelper(type, url);
    args.putParcelable("argu_data_list_helper", dataListHelper);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Uses the COMMON list type.
   */
  public static CommonVideoListFragment newInstance(String url) {
    return newInstance(url, VideoListType.COMMON);
  }

  @Override
  protected String getFragmentTag() {
    return tag;
  }

  /**
   * One listener instance is created with the fragment, so onActivityCreated adds the same object
   * each time.
   */
  private RecyclerView.OnScrollListener scrollListener = new VideoListScrollListener(this);

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d(tag, "onActivityCreated->" + this);
    // Registered on each onActivityCreated call and unregistered in onDestroyView.
    EventBus.getInstance().register(this, new VideoListEventHandler(this));
    // Listeners are attached only if the base class has already created the RecyclerView.
    if (recycleView != null) {
      recycleView.setRecyclerListener(new VideoListRecyclerListener(this));
      recycleView.addOnScrollListener(scrollListener);
    }
  }

  /**
   * 用于在各个列表页面做底部加载时的自动播放逻辑
   */
  private Runnable autoPlayRunnable = new Runnable() {
    @Override
    public void run() {
      autoPlayVisibleCard();
    }
  };

  /**
   * 自动获取适合程度较高的自动播放卡并自动播放
   */
  public void autoPlayVisibleCard() {
    // Runs only when the latest URL contains "work" or "tag/videos", a RecyclerView is present and
    // the auto-play type is 1. The layout manager is cast to LinearLayoutManager.
    if (dataListHelper != null && (dataListHelper.getLatestUrl().contains("work") || dataListHelper.getLatestUrl().contains("tag/videos")) && recycleView != null && getAutoPlayType() == 1) {
      LinearLayoutManager lm = (LinearLayoutManager) recycleView.getLayoutManager();
      int firstPosition = lm.findFirstVisibleItemPosition();
      int lastPosition = lm.findLastVisibleItemPosition();
      boolean hasSetAutoPlay = false;
      View maxVisiblyItem = null;
      int maxVisiblyArea = 0;
      // Scans the visible positions in order. The first follow card already marked active is
      // started, which ends the search; otherwise the follow card with the largest visible area is
      // kept. Example: inactive cards with areas 300 and 500 leave the 500 card, and with equal
      // areas the earlier card stays because the test is strict.
      for (int i = firstPosition; i <= lastPosition; i++) {
        View view = lm.findViewByPosition(i);
        if (view instanceof AutoPlayFollowCardListItem) {
          if (((AutoPlayFollowCardListItem) view).isAutoPlayActive()) {
            ((AutoPlayFollowCardListItem) view).startAutoPlay();
            hasSetAutoPlay = true;
            break;
          } else {
            int area = ViewVisibilityUtil.getVisibleArea(view);
            if (area > maxVisiblyArea) {
              maxVisiblyItem = view;
              maxVisiblyArea = area;
            }
          }
        }
      }
      if (!hasSetAutoPlay && maxVisiblyItem != null) { // 优先大区域的播放卡
        ((AutoPlayFollowCardListItem) maxVisiblyItem).startAutoPlay();
        ((AutoPlayFollowCardListItem) maxVisiblyItem).setPlaying(true);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onActivityCreated.
    EventBus.getInstance().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    HandlerUtil.removeCallbacks(autoPlayRunnable); // 当页面退出时，停止该任务
  }

  @Override
  public void onLoadingStart(DataLoadListener.Op op) {
    super.onLoadingStart(op);
    // Before a refresh replaces the list, each visible ad card stops playing; other card types are
    // left as they are.
    if (op == DataLoadListener.Op.REFRESH) {
      LinearLayoutManager lm = (LinearLayoutManager) recycleView.getLayoutManager();
      if (lm != null) {
        int firstPosition = lm.findFirstVisibleItemPosition();
        int lastPosition = lm.findLastVisibleItemPosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
          View view = lm.findViewByPosition(i);
          if (view instanceof AutoPlayVideoAdListItem) {
            ((AutoPlayVideoAdListItem) view).stopAutoPlay();
          }
        }
      }
    }
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    // Only a load-more (ADD) schedules auto-play, 500 ms later through HandlerUtil; a refresh does
    // not.
    if (op == DataLoadListener.Op.ADD) {
      HandlerUtil.postDelayed(autoPlayRunnable, 500);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Copies the hint into userVisible after the base class has handled it.
    userVisible = isVisibleToUser;
  }

  @Override
  public final void onRefreshPage() {
    super.onRefreshPage();
    // Logs a manual refresh task only for lists that a pager adapter has named. If put throws a
    // JSONException, the exception is printed and the log is skipped.
    if (!TextUtils.isEmpty(tabName)) {
      JSONObject json = new JSONObject();
      try {
        json.put("task_action", "refresh_page");
        // The page URL is written as "selected?title=" followed by the tab name.
        json.put("page_url", "selected?title=" + tabName);

        AppUtils.logTask(SensorsLogConst.Tasks.MANUAL_REFRESH,json);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String getPageName() {
    String pageName = getBasePageName();
    if ( TextUtils.isEmpty(pageName) ) {
      pageName = EyepetizerLogger.PageNames.COMMON_VIDEO_LIST;
    } else {
      if (dataListHelper != null) {
        if (pageName.contains("?")) { // 保证url格式是正确的
          pageName += "&";
        } else {
          pageName += "?";
        }
        pageName += "url=" + dataListHelper.getLatestUrl();
      }
    }
    return pageName;
  }

  /** Plays the best placed auto-play card once the list stops scrolling. */
  static final class VideoListScrollListener extends RecyclerView.OnScrollListener {
    private final CommonVideoListFragment fragment;

    VideoListScrollListener(CommonVideoListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Only the idle state triggers the check, so a card is chosen once per scroll rather than on
      // every scroll frame.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        fragment.autoPlayVisibleCard();
      }
    }
  }

  /** A card that leaves the list stops playing. */
  static final class VideoListRecyclerListener implements RecyclerView.RecyclerListener {
    private final CommonVideoListFragment fragment;

    VideoListRecyclerListener(CommonVideoListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
      // Ad cards stop playback, while follow cards only have their playing flag cleared.
      if (holder.itemView instanceof AutoPlayVideoAdListItem) {
        ((AutoPlayVideoAdListItem) holder.itemView).stopAutoPlay();
      } else if (holder.itemView instanceof AutoPlayFollowCardListItem) {
        ((AutoPlayFollowCardListItem) holder.itemView).setPlaying(false);
      }
    }
  }

  /** 112: a video was deleted, so it leaves the list; 111: a user's upload changed in its detail. */
  static final class VideoListEventHandler implements EventBus.EventSubscriber {
    private final CommonVideoListFragment fragment;

    VideoListEventHandler(CommonVideoListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void call(Event event) {
      // Both branches need a data list. The deleted id may come as any Number and is widened to
      // long.
      if (event.getType() == 112 && event.getData() instanceof Number && fragment.dataListHelper != null) {
        fragment.dataListHelper.getDataList().removeItemById(((Number) event.getData()).longValue());
      } else if (event.getType() == 111 && event.getData() instanceof UgcStateChangeEvent && fragment.dataListHelper != null) {
        showUgcState(fragment.dataListHelper.getDataList(), (UgcStateChangeEvent) event.getData());
      }
    }

    /** The card at the event's position shows what became of its upload in the detail. */
    private static void showUgcState(DataList list, UgcStateChangeEvent state) {
      // Example: a card holding exactly one item gives that item's data, and a card holding two
      // items gives null, so nothing changes. A card that is not an item container, or whose item
      // list is null, is used itself. Only a VideoModel with consumption data is updated, and
      // updateItem then redraws that position.
      Model card = list.getItem(state.getPosition());
      List<FeedModel.Item> items = card instanceof ItemListContainer ? ((ItemListContainer) card).getItemList() : null;
      Model data = items == null ? card : items.size() == 1 && items.get(0) != null ? items.get(0).getData() : null;
      if (data instanceof VideoModel && ((VideoModel) data).getConsumption() != null) {
        VideoModel video = (VideoModel) data;
        video.setCollected(state.isCollected());
        video.getConsumption().setCollectionCount(state.getCollectionCount());
        video.getConsumption().setReplyCount(state.getReplyCount());
        // The follow state is copied only when the video has an owner.
        if (video.getOwner() != null) {
          video.getOwner().setFollowed(state.isFollowed());
        }
        list.updateItem(state.getPosition());
      }
    }
  }
}
