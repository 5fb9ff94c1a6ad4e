/*
 * Shows recommended videos as a deck of swipeable cards and lets the user mark each one as a
 * favourite. onCreateView starts two loads side by side. A list refresh fills videos in
 * onLoadingSuccess, and RecommendFavoritesTask reads the kept favourites. Whichever finishes
 * second builds the pager through setupPager, because the pager needs both. Card switches and
 * selections update the area under the deck: a video card gets the favourite arrow, and past the
 * last video there is a share panel for the matched favourites or an empty spacer. onDestroyView
 * saves the current card index and the list's next publish time, so the deck resumes at the same
 * card while the list is unchanged.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.task.BackgroundTask;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorView;
import com.brarofen.eyepetizer.ui.view.SnakeCountDownView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.recommend.LeftFlingPager;
import com.brarofen.eyepetizer.ui.view.recommend.RecommendAdapter;
import com.brarofen.eyepetizer.ui.view.share.RecommendShareView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RecommendFragment extends BaseNetworkErrorFragment implements DataLoadListener {

  static final String TAG = RecommendFragment.class.getSimpleName();
  /**
   * Cache path handed to DataListHelper for this list, built on the API base address.
   */
  private static final String recommendCachePath = ApiConfig.BASE_URL + "/recommend";

  private RelativeLayout rootLayout;
  SimpleDraweeView topImage, bottomImage;
  CustomFontTextView topView;
  View bottomView, cardBottomView;
  ImageView arrowImage;
  RecommendShareView shareView;
  View emptyView;
  LeftFlingPager flingPager;
  private RecommendAdapter adapter;
  private DataListHelper dataListHelper;
  CommonVideoListModel videoListModel;
  /**
   * True while a list refresh is running, so reloadData can drop repeat requests. It is cleared on
   * a load error, or when a successful load reaches the step that fills an empty list.
   */
  private boolean loading = false;
  /**
   * Whether the video on the current card is among the favourites. The card listeners and the
   * arrow click write it, and updateBottomState shows it.
   */
  boolean selected = false;
  /**
   * Filled by the first successful load only, because later results return early once this list is
   * non-empty.
   */
  List<VideoModel> videos = new ArrayList<>();
  /**
   * Null until RecommendFavoritesTask delivers. containsVideo, countMatchedVideos and
   * buildShareUrl iterate over it, so they must run only after that.
   */
  List<VideoModel> favorites;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppUtils.refreshImageState(this, arrowImage);
  }

  private LeftFlingPager.CardSwitchListener cardSwitchListener = new RecommendCardSwitchListener(this);

  private View.OnClickListener itemClickListener = new RecommendItemClickListener(this);

  /**
   * Updates the arrow image and the adapter's matched count together, so the count stays in step
   * with each favourite toggle. The null checks allow a call before the card bottom or the adapter
   * exists.
   */
  private void updateBottomState(boolean select) {
    if (arrowImage != null) {
      arrowImage.setImageResource(select ? R.drawable.recommend_arrow_selected : R.drawable.recommend_arrow_normal);
    }
    if (adapter != null) {
      adapter.setMatchedCount(countMatchedVideos());
    }
  }

  static void checkCardIndex(RecommendFragment fragment, int index) {
    if (index >= 0 && index < fragment.videos.size()) {
      fragment.videos.get(index);
      if (index >= fragment.videos.size()) {
        fragment.countMatchedVideos();
        return;
      }
    }
  }

  /**
   * Static entry point that lets the nested listener classes reach the private updateBottomState.
   */
  static void applyBottomState(RecommendFragment fragment, boolean select) {
    fragment.updateBottomState(select);
  }

  /**
   * Scans by id rather than by object, because favourites read back from stored JSON are separate
   * objects from the loaded videos.
   */
  final boolean containsVideo(int id) {
    for (VideoModel f : favorites) {
      if (f.getId() == id) return true;
    }
    return false;
  }

  /**
   * Builds the deck once both videos and favorites are present. The saved index is reused only
   * when the saved publish time equals the current list's, so a new list starts at card 0. For
   * example, a matching time with a saved index of 3 resumes at card 3. An index at or past
   * videos.size() means the deck was left on the end card. That end card gets the share panel when
   * any video is a favourite, and the empty spacer otherwise.
   */
  final void setupPager() {
    flingPager = new LeftFlingPager(getActivity());
    topView = (CustomFontTextView) getActivity().getLayoutInflater().inflate(R.layout.recommend_top_title, flingPager, false);
    int index = 0;
    if (PreferenceUtil.getLong("recommend_fragment_next_public_time", 0L) == videoListModel.getNextPublishTime()) {
      index = PreferenceUtil.getInt("recommend_fragment_exit_list_index", 0);
    }
    if (index >= videos.size()) {
      if (countMatchedVideos() == 0) {
        setupEmptyView();
        bottomView = emptyView;
      } else {
        setupShareView();
        bottomView = shareView;
      }
    } else {
      initBottomView();
      bottomView = cardBottomView;
    }
    flingPager.setCardSwitchListener(cardSwitchListener);
    flingPager.setTopView(topView);
    flingPager.setBottomView(bottomView);
    // The adapter must exist before updateBottomState below, so that call can set the matched
    // count on it.
    adapter = new RecommendAdapter(this, videos, itemClickListener);
    // A video card shows whether its video is a favorite; the end card is not selected.
    if (index >= 0 && index < videos.size()) {
      selected = containsVideo(videos.get(index).getId());
    } else {
      selected = false;
    }
    updateBottomState(selected);
    flingPager.setAdapter(adapter, index);
    // Added after the layout's own children, so the deck is drawn above the two images.
    rootLayout.addView(flingPager, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Removes every favourite with this id through the iterator, so duplicates with the same id all
   * go and the list is changed only through the iterator.
   */
  static void removeFavorite(RecommendFragment fragment, int videoId) {
    Iterator<VideoModel> it = fragment.favorites.iterator();
    while (it.hasNext()) {
      if (it.next().getId() == videoId) {
        it.remove();
      }
    }
  }

  /**
   * Inflates the arrow bar and wires the arrow click. onCardSelected calls it again when no card
   * bottom exists, which replaces arrowImage.
   */
  final void initBottomView() {
    cardBottomView = getActivity().getLayoutInflater().inflate(R.layout.recommend_card_bottom, flingPager, false);
    arrowImage = (ImageView) cardBottomView.findViewById(R.id.arrow);
    arrowImage.setOnClickListener(new RecommendArrowClickListener(this));
  }

  /**
   * Keeps a single share view. Each call refreshes its share link, the videos together with the
   * favourites, and the current position.
   */
  final void setupShareView() {
    if (shareView == null) {
      shareView = new RecommendShareView(getActivity());
    }
    shareView.setShareObject(buildShareUrl());
    shareView.updateRecommendFeedback(videos, favorites);
    shareView.setPosition(flingPager.getCurrentIndex());
  }

  /**
   * A blank view with a fixed height from resources, which holds the bottom space when no loaded
   * video is a favourite.
   */
  final void setupEmptyView() {
    emptyView = new View(getActivity());
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        getActivity().getResources().getDimensionPixelOffset(R.dimen.recommend_empty_bottom_height)));
  }

  /**
   * Counts each loaded video at most once, because the inner loop stops at the first match. For
   * example, videos 1, 2, 3 with favourites 2, 3, 9 give 2.
   */
  final int countMatchedVideos() {
    int count = 0;
    for (VideoModel v : videos) {
      for (VideoModel f : favorites) {
        if (f.getId() == v.getId()) {
          ++count;
          break;
        }
      }
    }
    return count;
  }

  /**
   * Appends the id of each loaded video that is a favourite, in video order and followed by a
   * comma, then drops the last character. For example, matches 5 and 8 give the value 5,8.
   */
  final String buildShareUrl() {
    StringBuilder builder = new StringBuilder("http://www.market.example/videoapp/discovery.html?vids=");
    for (VideoModel v : videos) {
      for (VideoModel f : favorites) {
        if (f.getId() == v.getId()) {
          builder.append(f.getId()).append(',');
          break;
        }
      }
    }
    builder.deleteCharAt(builder.length() - 1);
    return builder.toString();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_recommend, container, false);
    topImage = (SimpleDraweeView) rootLayout.findViewById(R.id.top_image);
    bottomImage = (SimpleDraweeView) rootLayout.findViewById(R.id.bottom_image);
    // Zero duration with alpha 0 makes the bottom image fully transparent at once, before it is
    // first seen.
    android.support.v4.view.ViewCompat.animate(bottomImage).alpha(0f).setDuration(0L).withLayer().start();
    dataListHelper = new DataListHelper(VideoListType.COMMON, recommendCachePath);
    // The listener is registered before the refresh, so the result of this first load is not
    // missed.
    dataListHelper.getDataList().registerDataLoadListener(this);
    dataListHelper.getDataList().refresh(true);
    // Makes reloadData ignore calls until this load ends.
    loading = true;
    // Reads the favourites off the main thread, in parallel with the list load.
    BackgroundTask.execute(new RecommendFavoritesTask(this));
    return rootLayout;
  }

  @Override
  public void onCurrentChange(Object o) {

  }

  @Override
  public void onLoadingStart(Op operation) {

  }

  @Override
  public void onLoadingError(Exception e) {
    // Clears the flag so a later reloadData can retry.
    loading = false;
    showEmptyState();
  }

  @Override
  public void onLoadingSuccess(Op operation, LoadResult loadedData) {
    // Only ADD and REFRESH results fill the deck.
    if (operation == Op.ADD || operation == Op.REFRESH) {
      // The deck is built from the first load only, so later results are ignored once videos holds
      // anything.
      if (videos.size() > 0) {
        return;
      }
      loading = false;
      if (loadedData.items == null) {
        showEmptyState();
        return;
      } else if (loadedData.items.size() == 0) {
        showEmptyState();
        return;
      }

      // Only VideoModel items are kept. Other item types in the page are skipped.
      for (Object item : loadedData.items) {
        if (item instanceof VideoModel) {
          videos.add((VideoModel) item);
        }
      }

      // update model
      videoListModel = (CommonVideoListModel) dataListHelper.getDataList().getPage(0);
      bindVideoList();

      // If favourites are not read yet, RecommendFavoritesTask.onPostExecute builds the pager when
      // they arrive.
      if (favorites != null) { // already loaded
        setupPager();
      }
    }
  }

  @Override
  protected final NetworkErrorView createErrorView() {
    // Inflates the error view from its ViewStub in the root layout. A ViewStub can be inflated
    // only once.
    return (NetworkErrorView) ((ViewStub) rootLayout.findViewById(R.id.viewstub_network_error_recommend)).inflate();
  }

  @Override
  public final void reloadData() {
    // A request made while a load is running is dropped.
    if (loading) return;
    loading = true;
    dataListHelper.getDataList().refresh(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Saves the index and the publish time as a pair, because setupPager restores the index only
    // when the publish time still matches.
    if (flingPager != null) PreferenceUtil.putInt("recommend_fragment_exit_list_index", flingPager.getCurrentIndex());
    if (videoListModel != null) PreferenceUtil.putLong("recommend_fragment_next_public_time", videoListModel.getNextPublishTime());
    // Unregisters before clearing, so no load callback reaches this fragment after its views are
    // gone.
    dataListHelper.getDataList().unregisterDataLoadListener(this);
    dataListHelper.clearDataList();
  }

  @Override
  protected final String getPageName() {
    return TAG;
  }

  /**
   * Keeps the arrow state and the area under the deck in step as cards move.
   */
  static final class RecommendCardSwitchListener implements LeftFlingPager.CardSwitchListener {
    private final RecommendFragment fragment;

    RecommendCardSwitchListener(RecommendFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onCardSwitch(int index, int direction, int duration, boolean dropped) {
      // Indexes outside the video list, such as the end card's, leave the arrow unchanged.
      if (index >= 0 && index < fragment.videos.size()) {
        fragment.selected = fragment.containsVideo(fragment.videos.get(index).getId());
        applyBottomState(fragment, fragment.selected);
      }
    }

    @Override
    public void onCardSettled(int index) {
    }

    /** A video card shows the favourite arrow under it; the end card the share panel, or a spacer. */
    @Override
    public void onCardSelected(int index) {
      // Indexes below videos.size() are video cards, and anything else is handled as the end card.
      if (index < fragment.videos.size()) {
        if (fragment.cardBottomView == null) {
          fragment.initBottomView();
        }
        fragment.selected = fragment.containsVideo(fragment.videos.get(index).getId());
        applyBottomState(fragment, fragment.selected);
        showBottom(fragment.cardBottomView);
        SnakeCountDownView countDown = (SnakeCountDownView) fragment.cardBottomView.findViewById(R.id.recommend_count_down);
        // Stopping before starting restarts the countdown from the beginning on each newly
        // selected card.
        countDown.stop();
        countDown.start();
      } else if (fragment.countMatchedVideos() == 0) {
        if (fragment.emptyView == null) {
          fragment.setupEmptyView();
        }
        showBottom(fragment.emptyView);
      } else if (fragment.bottomView != fragment.shareView) {
        fragment.setupShareView();
        showBottom(fragment.shareView);
      }
    }

    /**
     * Replaces the pager's bottom view only when it differs, and records the new one in
     * bottomView, which onCardSelected compares against.
     */
    private void showBottom(View view) {
      if (view != fragment.bottomView) {
        fragment.flingPager.replaceBottomView(view);
        fragment.bottomView = view;
      }
    }
  }

  /** A video card opens its video; the end card starts the cards again. */
  static final class RecommendItemClickListener implements View.OnClickListener {
    private final RecommendFragment fragment;

    RecommendItemClickListener(RecommendFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      int index = fragment.flingPager.getCurrentIndex();
      if (index < fragment.videos.size()) {
        UrlRouter.open(fragment.getActivity(), "eyepetizer://detail/" + fragment.videos.get(index).getId());
      } else {
        fragment.flingPager.showEndCard();
      }
    }
  }

  /** Marks the video on top as a favourite, or unmarks it; the favourites are kept. */
  static final class RecommendArrowClickListener implements View.OnClickListener {
    private final RecommendFragment fragment;

    RecommendArrowClickListener(RecommendFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      int index = fragment.flingPager.getCurrentIndex();
      // Does nothing until the favourites are read, or while the end card is on top.
      if (fragment.favorites == null || index >= fragment.videos.size()) {
        return;
      }
      VideoModel video = fragment.videos.get(index);
      // The new state is the opposite of whether this id is already a favourite.
      fragment.selected = !fragment.containsVideo(video.getId());
      if (fragment.selected) {
        fragment.favorites.add(video);
      } else {
        removeFavorite(fragment, video.getId());
      }
      // Stores the whole list as JSON under the key that doInBackground reads, so the change
      // survives a restart.
      PreferenceUtil.putString(RecommendFavoritesTask.KEY, AppUtils.toJson(fragment.favorites));
      applyBottomState(fragment, fragment.selected);
    }
  }

  /** Reads the kept favourites; the pager is built here when the list came first. */
  static final class RecommendFavoritesTask extends BackgroundTask.Task<List<VideoModel>> {
    static final String KEY = "recommend_favorites";
    private final RecommendFragment fragment;

    RecommendFavoritesTask(RecommendFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    protected List<VideoModel> doInBackground() {
      // When fromJson returns null the list starts empty. The array is copied into an ArrayList so
      // that add and remove work on it.
      VideoModel[] kept = AppUtils.fromJson(PreferenceUtil.getString(KEY, null), VideoModel[].class);
      return kept == null ? new ArrayList<VideoModel>() : new ArrayList<>(Arrays.asList(kept));
    }

    @Override
    protected void onPostExecute(List<VideoModel> result) {
      fragment.favorites = result;
      // Builds the pager only if the list has loaded, the view still exists and no pager exists
      // yet. A task that finishes after the view is destroyed, or after the list path built the
      // pager, therefore does nothing more.
      if (fragment.videoListModel != null && fragment.getView() != null && fragment.flingPager == null) {
        fragment.setupPager();
      }
    }
  }
}
