package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AdCampaignModel;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionMoreItemModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.items.BindableItemView;
import com.brarofen.eyepetizer.ui.view.items.video.VideoMoreItemView;
import com.brarofen.eyepetizer.ui.view.items.video.VideoSubItemView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class VideoCollectionBasePresenter<T extends ItemListContainer> extends BasePresenter implements
    EyepetizerPageContext.ListViewStateListener {

  private List<Model> modelList = new ArrayList<>();

  protected RecyclerView recyclerView;

  private VideoCollectionAdapter adapter;

  @Override
  protected void bind(Model model) {
    if (pageContext() instanceof EyepetizerPageContext) {
      ((EyepetizerPageContext) pageContext()).addListViewStateListener(this);
    }

    EventBus.getInstance().subscribe(releaseAutoPlayVideoAdCallback);

    if (!(model instanceof ItemListContainer)) {
      return;
    }

    ItemListContainer collectionModel = (ItemListContainer) model;
    // The list is rebuilt from scratch on every bind; items from a previous model must not remain
    // when this presenter is reused for another collection.
    modelList.clear();

    FeedModel.ItemList itemList = collectionModel.getItemList();
    int size = itemList.size();
    for (int i = 0; i < size; i++) {
      Model tempModel = itemList.get(i).getData();
      // Each child records its parent and its position in the source list, so the index matches
      // the adapter position only while no items are skipped here.
      tempModel.setParentModel(model);
      tempModel.setItemIndex(i);
      if (tempModel instanceof VideoModel) {
        ((VideoModel) tempModel).setHelper(page().getDataListHelper());
      }
      modelList.add(tempModel);
    }
    recyclerView = view().findViewById(R.id.list_view);
    // A RecyclerView that already has a layout manager was set up by an earlier bind, so only the
    // data is refreshed here; calling initRecyclerView again would add a second item decoration
    // and a second scroll listener.
    if (recyclerView.getLayoutManager() == null) {
      initRecyclerView();
    } else {
      if (!recyclerView.isComputingLayout()) {
        adapter.notifyDataSetChanged();
      }
      recyclerView.scrollToPosition(0);
    }
  }

  /**
   * Does nothing when the header is null; otherwise the header view is made clickable and the
   * header's ad impression is tracked once per bind.
   */
  protected void bindHeaderClick(final HeaderModel.Header header, final View view) {
    if (header == null) {
      return;
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The title may be null, so an empty string is logged in that case.
        AppUtils.logClick(ClickElement.CARD, ClickAction.REDIRECT,
            model().getTitle() == null ? "" : model().getTitle().toString(), header.getActionUrl(),
            model());
        AdTrackManager.getInstance().trackClick(header.getAdTrack());

        if (view.isClickable() && header != null) {
          header.getAction().run(view);
        }
      }
    });

    AdTrackManager.getInstance().track(header.getAdTrack());
  }

  /**
   * The item is as wide as the screen minus the large horizontal margin on both sides; for example
   * a 1080 px screen with a 48 px margin gives 984 px.
   */
  protected AutoPlayVideoAdListItem createAutoPlayVideoAdListItem(Context context) {
    AutoPlayVideoAdListItem videoItemView = AutoPlayVideoAdListItem.create(context);
    videoItemView.setLayoutParams(
        new RecyclerView.LayoutParams(SystemUtil.getScreenWidth(context) - context.getResources().
                getDimensionPixelSize(R.dimen.margin_x_size_large) * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return videoItemView;
  }

  /**
   * Only the more-item and auto-play ad types get dedicated views; every other type, including ad
   * banners, follow cards and banners, uses VideoSubItemView, which the bind methods rely on when
   * they cast the item view.
   */
  protected View createItemView(ViewGroup parent, TemplateType type) {
    switch (type) {
      case VIDEO_COLLECTION_MORE_ITEM:
        return createVideoMoreItemView(parent.getContext());
      case AUTO_PLAY_VIDEO_AD:
        return createAutoPlayVideoAdListItem(parent.getContext());
      default:
        return createVideoSubItemView(parent.getContext());
    }
  }

  /**
   * The more-item is a square whose side is the collection item width.
   */
  protected VideoMoreItemView createVideoMoreItemView(final Context context) {

    VideoMoreItemView videoMoreItemView = VideoMoreItemView.create(context);
    videoMoreItemView.setLayoutParams(
        new RecyclerView.LayoutParams(context.getResources().
            getDimensionPixelSize(R.dimen.video_collection_item_width),
            context.getResources().
                getDimensionPixelSize(R.dimen.video_collection_item_width)
        ));
    return videoMoreItemView;
  }

  protected VideoSubItemView createVideoSubItemView(final Context context) {
    VideoSubItemView videoItemView = new VideoSubItemView(context);
    videoItemView.setLayoutParams(
        new RecyclerView.LayoutParams(SystemUtil.getScreenWidth(context) - context.getResources().
            getDimensionPixelSize(R.dimen.margin_x_size_large) * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return videoItemView;
  }

  /**
   * Only the first item gets a left gap, and every item gets a right gap, so neighbours are
   * separated by a single divider rather than two.
   */
  protected RecyclerView.ItemDecoration getItemDecoration() {
    return new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        if (RecyclerView.getChildAdapterPosition(view) == 0) {
          outRect.left = view.getResources().getDimensionPixelSize(R.dimen.card_divider_size);
        }
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_divider_size);
      }
    };
  }

  /**
   * Lists scroll horizontally, and nested scrolling is off so the horizontal list does not pass
   * its scroll on to the enclosing vertical list.
   */
  protected void initRecyclerView() {
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(view().getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setNestedScrollingEnabled(false);
    LinearSnapHelper snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);

    adapter = new VideoCollectionAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(getItemDecoration());

    // Starts the auto-play ad only once scrolling has settled, and pauses the ad it last started
    // when the settled item is no longer an ad.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      private boolean isPlaying = false;

      private int visiblePos;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          LinearLayoutManager layoutManager =
              (LinearLayoutManager) recyclerView.getLayoutManager();
          int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
          View itemView = layoutManager.findViewByPosition(lastVisibleItemPosition);

          if (itemView instanceof AutoPlayVideoAdListItem) {
            AutoPlayVideoAdListItem autoPlayVideoAdListItem =
                (AutoPlayVideoAdListItem) itemView;
            autoPlayVideoAdListItem.play();
            isPlaying = true;
            // The position is remembered so the same ad can be paused after it scrolls out of
            // view.
            visiblePos = lastVisibleItemPosition;
          } else {
            //脱离可见区则暂停
            if (isPlaying) {
              isPlaying = false;
              // The ad may already be detached at the remembered position, in which case nothing
              // is paused.
              View view1 = layoutManager.findViewByPosition(visiblePos);
              if (view1 instanceof AutoPlayVideoAdListItem) {
                ((AutoPlayVideoAdListItem) view1).pause();
              }
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * Pauses the auto-play ad only when it is the item checked at the end of the visible range; the
   * null checks cover a pause before the first bind set up the list.
   */
  @Override
  public void onPause() {
    if (recyclerView != null) {
      LinearLayoutManager mLayoutManager =
          (LinearLayoutManager) recyclerView.getLayoutManager();
      if (mLayoutManager != null) {
        View itemView = mLayoutManager.findViewByPosition(
            mLayoutManager.findLastCompletelyVisibleItemPosition());
        if (itemView instanceof AutoPlayVideoAdListItem) {
          AutoPlayVideoAdListItem autoPlayVideoAdListItem =
              (AutoPlayVideoAdListItem) itemView;
          autoPlayVideoAdListItem.pause();
        }
      }
    }
  }

  /**
   * Mirrors onPause and restarts the same ad.
   */
  @Override
  public void onResume() {
    if (recyclerView != null) {
      LinearLayoutManager mLayoutManager =
          (LinearLayoutManager) recyclerView.getLayoutManager();
      if (mLayoutManager != null) {
        View itemView = mLayoutManager.findViewByPosition(
            mLayoutManager.findLastCompletelyVisibleItemPosition());
        if (itemView instanceof AutoPlayVideoAdListItem) {
          AutoPlayVideoAdListItem autoPlayVideoAdListItem =
              (AutoPlayVideoAdListItem) itemView;
          autoPlayVideoAdListItem.play();
        }
      }
    }
  }

  /**
   * Recycles all holders still bound before the listener is removed, so ad and video items release
   * their resources.
   */
  @Override
  public void unbind() {
    super.unbind();

    if (adapter != null) {
      adapter.onDestroyed();
    }

    if (pageContext() instanceof EyepetizerPageContext) {
      ((EyepetizerPageContext) pageContext()).removeListViewStateListener(this);
    }

    EventBus.getInstance().unregister(releaseAutoPlayVideoAdCallback);
  }

  /**
   * Pauses the ad when the page is hidden from the user and resumes it when the page is shown
   * again.
   */
  @Override
  public void userVisibleChanged(boolean userVisible) {
    if (!userVisible) {
      if (recyclerView != null) {
        LinearLayoutManager mLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mLayoutManager != null) {
          View itemView = mLayoutManager.findViewByPosition(
              mLayoutManager.findLastCompletelyVisibleItemPosition());
          if (itemView instanceof AutoPlayVideoAdListItem) {
            AutoPlayVideoAdListItem autoPlayVideoAdListItem =
                (AutoPlayVideoAdListItem) itemView;
            autoPlayVideoAdListItem.pause();
          }
        }
      }
    } else {
      if (recyclerView != null) {
        LinearLayoutManager mLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mLayoutManager != null) {
          View itemView = mLayoutManager.findViewByPosition(
              mLayoutManager.findLastCompletelyVisibleItemPosition());
          if (itemView instanceof AutoPlayVideoAdListItem) {
            AutoPlayVideoAdListItem autoPlayVideoAdListItem =
                (AutoPlayVideoAdListItem) itemView;
            autoPlayVideoAdListItem.play();
          }
        }
      }
    }
  }

  // Event 114 carries a flag: true pauses the visible auto-play ad, false resumes it
  private EventBus.EventSubscriber releaseAutoPlayVideoAdCallback = new EventBus.EventSubscriber() {
    @Override
    public void call(Event event) {
      // Only event type 114 is handled; its data must be a Boolean, otherwise the cast throws.
      if (event.getType() == 114) {
        final boolean isPause = (boolean) event.getData();
        if (isPause) {
          if (recyclerView != null) {
            LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            if (mLayoutManager != null) {
              View itemView = mLayoutManager.findViewByPosition(
                  mLayoutManager.findLastCompletelyVisibleItemPosition());
              if (itemView instanceof AutoPlayVideoAdListItem) {
                AutoPlayVideoAdListItem autoPlayVideoAdListItem =
                    (AutoPlayVideoAdListItem) itemView;
                autoPlayVideoAdListItem.pause();
              }
            }
          }
        } else {
          if (recyclerView != null) {
            LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            if (mLayoutManager != null) {
              View itemView = mLayoutManager.findViewByPosition(
                  mLayoutManager.findLastCompletelyVisibleItemPosition());
              if (itemView instanceof AutoPlayVideoAdListItem) {
                AutoPlayVideoAdListItem autoPlayVideoAdListItem =
                    (AutoPlayVideoAdListItem) itemView;
                autoPlayVideoAdListItem.play();
              }
            }
          }
        }
      }
    }
  };

  class VideoCollectionAdapter extends RecyclerView.Adapter<VideoItemHolder> {

    private HashSet<VideoItemHolder> viewHolders = new HashSet<>();

    private VideoCollectionAdapter() {
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view type is the ordinal of the model's TemplateType, so it maps straight back through
      // values(); reordering the enum constants between getItemViewType and this lookup is safe
      // only because both run in the same process with the same enum.
      TemplateType itemType = TemplateType.values()[viewType];
      return new VideoItemHolder(createItemView(parent, itemType));
    }

    @Override
    public int getItemCount() {
      return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Returns the TemplateType ordinal as the view type, so every distinct model type gets its
      // own view pool and createItemView can switch on it.
      return modelList.get(position).getModelType().ordinal();
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
      // Every bound holder is remembered so onDestroyed can recycle views that are still attached
      // when the presenter unbinds; a HashSet keeps a holder that is rebound several times from
      // being recycled twice.
      viewHolders.add(holder);

      int type = getItemViewType(position);
      TemplateType itemType = TemplateType.values()[type];
      switch (itemType) {
        case VIDEO_CARD:
          bindVideoViewHolder(holder, position);
          break;
        case VIDEO_COLLECTION_MORE_ITEM:
          bindVideoMoreViewHolder(holder, position);
          break;
        case AD_BANNER:
          bindAdBannerViewHolder(holder, position);
          break;
        case FOLLOW_CARD:
          bindFollowCardViewHolder(holder, position);
          break;
        case BANNER:
          bindBannerViewHolder(holder, position);
          break;
        case AUTO_PLAY_VIDEO_AD:
          bindAutoPlayVideoAdViewHolder(holder, position);
          break;
        default:
          if (holder.itemView instanceof BindableItemView) {
            ((BindableItemView) holder.itemView)
                .bind(modelList.get(position), (EyepetizerPageContext) pageContext());
          }
          break;
      }
    }

    private void bindAutoPlayVideoAdViewHolder(VideoItemHolder holder, int position) {
      AutoPlayVideoAdModel model = (AutoPlayVideoAdModel) modelList.get(position);
      ((AutoPlayVideoAdListItem) holder.itemView).bind(model);
    }

    /**
     * Clicks open the detail page with the whole collection model and the clicked position, so the
     * position must match the source list index.
     */
    private void bindVideoViewHolder(final VideoItemHolder holder, final int position) {
      final VideoModel videoModel = (VideoModel) modelList.get(position);
      videoModel.setSectionTilte("ItemCollection");
      ((VideoSubItemView) holder.itemView).bind(videoModel, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils
              .logInnerClick(ClickElement.CARD_ELEMENT, ClickAction.REDIRECT, videoModel.getLogTitle(),
                  videoModel.getActionUrl(), videoModel);
          ActivityStateChecker.open(context(), page().getDataListHelper(), model(), position);
        }
      });
      // The impression is logged and the ad track reported on every bind, including rebinds after
      // scrolling back.
      AppUtils.logShow((Model) videoModel);
      AdTrackManager.getInstance().track(videoModel.getAdTrack());
    }

    private void bindVideoMoreViewHolder(VideoItemHolder holder, int position) {
      final VideoCollectionMoreItemModel videoCollectionMoreItemModel =
          (VideoCollectionMoreItemModel) modelList
              .get(position);
      ((VideoMoreItemView) holder.itemView).bind(videoCollectionMoreItemModel, new View
          .OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils.logInnerClick(ClickElement.CARD_ELEMENT, ClickAction.REDIRECT,
              videoCollectionMoreItemModel.getLogTitle(),
              videoCollectionMoreItemModel.getActionUrl(), videoCollectionMoreItemModel);
          UrlRouter.route(v.getContext(), videoCollectionMoreItemModel.getActionUrl());
        }
      });
    }

    private void bindAdBannerViewHolder(VideoItemHolder holder, int position) {
      final AdCampaignModel adCampaignModel = (AdCampaignModel) modelList.get(position);
      adCampaignModel.setSectionTilte("ItemCollection");

      ((VideoSubItemView) holder.itemView)
          .bind(pageContext(), adCampaignModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            pageContext().onClick(v, adCampaignModel);
            }
          });

      AppUtils.logShow(adCampaignModel);
      AdTrackManager.getInstance().track(adCampaignModel.getAdTrack());
    }

    private void bindFollowCardViewHolder(VideoItemHolder holder, int position) {
      FollowCardModel model = (FollowCardModel) modelList.get(position);
      model.setSectionTilte("ItemCollection");
      FeedModel.Item content = model.getContent();
      // The inner video is bound only when the content is declared as a video card and its data
      // really is a VideoModel; otherwise the view stays unbound but the impression is still
      // logged.
      if (content != null && TemplateType.VIDEO_CARD.getApiTypeName().equals(content.getType())
          && content.getData() instanceof VideoModel) {
        final VideoModel videoModel = (VideoModel) content.getData();
        ((VideoSubItemView) holder.itemView)
            .bind(pageContext(), model, videoModel, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                pageContext().onClick(v, videoModel);
              }
            });

        AdTrackManager.getInstance().track(videoModel.getAdTrack());
      }

      AppUtils.logShow(model);
    }

    private void bindBannerViewHolder(VideoItemHolder holder, int position) {
      final CampaignModel campaignModel = (CampaignModel) modelList.get(position);
      campaignModel.setSectionTilte("ItemCollection");
      ((VideoSubItemView) holder.itemView)
          .bind(campaignModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The campaign's video is read at click time, not at bind time, so a later change to
              // the campaign is picked up.
              final VideoModel videoModel = (VideoModel) campaignModel.getVideoModel();
              pageContext().onClick(v, videoModel);
            }
          });

      AppUtils.logShow(campaignModel);
      AdTrackManager.getInstance().track(campaignModel.getAdTrack());
    }

    /**
     * Recycles each holder seen by onBindViewHolder and then forgets them all, so a second call
     * does nothing.
     */
    public void onDestroyed() {
      Iterator<VideoItemHolder> viewHolderIterator = viewHolders.iterator();
      while (viewHolderIterator.hasNext()) {
        onViewRecycled(viewHolderIterator.next());
      }
      viewHolders.clear();
    }

    @Override
    public void onViewRecycled(VideoItemHolder holder) {
      super.onViewRecycled(holder);
      if (holder != null && holder.itemView instanceof BindableItemView) {
        ((BindableItemView) holder.itemView).recycle();
      }
    }
  }

  class VideoItemHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps its own reference to the item view; the bind methods cast it to the view type chosen
     * by createItemView.
     */
    private View itemView;

    public VideoItemHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
    }
  }

}
