package com.brarofen.eyepetizer.mvp.base;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.brarofen.base.log.Log;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.nirvana.framework.ui.ViewPresenter;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

import java.util.List;

/**
 * 列表适配器
 *
 * @param <M> 源数据类型
 * @param <T> 列表数据类型
 */
public class EyepetizerAdapter<M, T extends Model> extends com.brarofen.nirvana.framework.ui.recycler.RecyclerDataAdapter<T>
		implements DataLoadListener<T> {

	private static final String TAG = EyepetizerAdapter.class.getSimpleName();
	private final DataList<M, T> dataList;
	private EyepetizerPageContext pageContext;
	RecyclerView recyclerView;

	public EyepetizerAdapter(DataList<M, T> dataList) {
		super();
		this.dataList = dataList;
		// Each adapter owns one page context that points back to it, and that context is handed to
		// every presenter created below.
		this.pageContext = new EyepetizerPageContext();
		pageContext.setAdapter(this);
	}

	private boolean checkDataChanged(List<T> oldData, List<T> newData) {
		if (!CollectionUtils.isEmpty(oldData) && !CollectionUtils.isEmpty(newData)) {
			T lastNew = newData.get(newData.size() - 1);
			T lastOld = oldData.get(oldData.size() - 1);
			T firstNew = newData.get(0);
			T firstOld = oldData.get(0);
			// Treats the lists as unchanged only when sizes match and both the first and last
			// items agree on model type and id; anything in between is not compared, so a change
			// confined to the middle reads as no change. Either list being null or empty counts as
			// changed.
			return !(oldData.size() == newData.size() &&
					firstOld != null && firstNew != null &&
					firstOld.getModelType() == firstNew.getModelType()
					&& firstOld.getModelId() == firstNew.getModelId() &&
					lastOld != null && lastNew != null &&
					lastOld.getModelType() == lastNew.getModelType() && lastOld.getModelId() == lastNew.getModelId());
		}
		return true;
	}

	/**
	 * 从指定 position 开始，重新设置 [start, end) 的每个条目数据中position
	 */
	private void resetPositionAfter(int start) {
		// Rewrites each item's stored position to its current index, from start to the end of the
		// data.
		for (int i = start; i < data.size(); i++) {
			data.get(i).setPosition(i);
		}
	}

	private void resetPositionAt(int i) {
		data.get(i).setPosition(i);
	}

	@Override
	protected int getDataItemViewType(int position) {
		// Video items pick their template from their function type first. One with an unmatched
		// function type and a non-null model type falls through to the model type below.
		Model tObject = getData().get(position);
		if (tObject instanceof VideoModel) {
			if (((VideoModel) tObject).getFunctionType() == VideoListType.CACHED)
				return TemplateType.VIDEO_CARD_WITH_DOWNLOAD_STATUS.ordinal();
			else if (((VideoModel) tObject).getFunctionType() == VideoListType.AUTO_CACHE)
				return TemplateType.VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS.ordinal();
			else if (((VideoModel) tObject).getFunctionType() == VideoListType.RANK)
				return TemplateType.VIDEO_CARD_WITH_RANKING_TEXT.ordinal();
			else if (((VideoModel) tObject).getFunctionType() == VideoListType.FAVORITES
					|| ((VideoModel) tObject).getFunctionType() == VideoListType.HISTORY)
				return TemplateType.VIDEO_CARD_WITH_SELECT.ordinal();
			else if (((VideoModel) tObject).getFunctionType() == VideoListType.FEED_ISSUE)
				return TemplateType.VIDEO_CARD_WITH_PLAYED_STATUS.ordinal();
			else if(tObject.getModelType() == null)
				return TemplateType.VIDEO_CARD.ordinal();
		} else if (tObject instanceof ReplyMessageModel) {
			return TemplateType.REPLY_MESSAGE.ordinal();

		} else if (tObject instanceof ReplyModel) {
			return TemplateType.VIDEO_REPLY.ordinal();

		}else if (tObject instanceof DynamicInfoModel) {
			return TemplateType.DYNAMIC_INFO.ordinal();
		}
		// Models without a dedicated branch use their own template type; -1 means the model has
		// none.
		TemplateType templateType = tObject.getModelType();
		return templateType != null ? templateType.ordinal() : -1;
	}


	public DataList getDataList() {
		return dataList;
	}

	public EyepetizerPageContext getPageContext() {
		return pageContext;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Kept so load callbacks can check the attached view before structural changes; it stays
		// null until the adapter is attached.
		this.recyclerView = recyclerView;
	}

	@Override
	protected ViewPresenter onCreateDataViewPresenter(ViewGroup parent, int viewType) {
		// viewType must be an ordinal of TemplateType as produced by getDataItemViewType; a value
		// of -1 from that method would make this lookup throw ArrayIndexOutOfBoundsException, so
		// every item needs a resolvable template type before it reaches here.
		TemplateType templateType = TemplateType.values()[viewType];
		switch (templateType) {
			case BRIEF_CARD:
				return ListPresenterFactory.createBriefCardPresenter(AppUtils.inflate(parent, 2130903174), getPageContext());
			case END_CARD:
				return ListPresenterFactory.createCommonPresenter(AppUtils.inflate(parent, 2130903220), getPageContext());
			case END_CARD_DARK:
				return ListPresenterFactory.createCommonPresenter(AppUtils.inflate(parent, 2130903221), getPageContext());
			case FOLLOW_CARD:
				return ListPresenterFactory.createFollowCardPresenter(AppUtils.inflate(parent, 2130903181), getPageContext());
			case ISSUE_NAVIGATION_CARD:
				return ListPresenterFactory.createIssueNavigationCardPresenter(AppUtils.inflate(parent, 2130903184), getPageContext());
			case MESSAGE:
				return ListPresenterFactory.createMessagePresenter(AppUtils.inflate(parent, 2130903185), getPageContext());
			case PGC_INFO:
				return ListPresenterFactory.createPgcInfoPresenter(AppUtils.inflate(parent, 2130903187), getPageContext());
			case PGC_DETAIL_HEADER_CARD:
				return ListPresenterFactory.createCommonPresenter(AppUtils.inflate(parent, 2130903186), getPageContext());
			case RECTANGLE_CARD:
				return ListPresenterFactory.createRectangleCardPresenter(AppUtils.inflate(parent, 2130903191), getPageContext());
			case REPLY_MESSAGE:
				return ListPresenterFactory.createReplyMessagePresenter(AppUtils.inflate(parent, 2130903194), getPageContext());
			case SQUARE_CARD:
				return ListPresenterFactory.createSquarePresenter(AppUtils.inflate(parent, 2130903199), getPageContext());
			case SQUARE_CARD_OF_AUTHOR:
				return ListPresenterFactory.createSquareOfAuthorPresenter(AppUtils.inflate(parent, 2130903200), getPageContext());
			case TEXT_CARD:
				return ListPresenterFactory.createTextHeaderPresenter(AppUtils.inflate(parent, 2130903204), getPageContext());
			case VIDEO_CARD:
				return ListPresenterFactory.createVideoFeedPresenter(AppUtils.inflate(parent, 2130903180), getPageContext());
			case VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS:
				return ListPresenterFactory.createVideoAutoDownloadPresenter(AppUtils.inflate(parent, 2130903207), getPageContext());
			case VIDEO_CARD_WITH_DOWNLOAD_STATUS:
				return ListPresenterFactory.createVideoDownloadPresenter(AppUtils.inflate(parent, 2130903224), getPageContext());
			case VIDEO_CARD_WITH_SELECT:
				return ListPresenterFactory.createVideoSelectPresenter(AppUtils.inflate(parent, 2130903223), getPageContext());
			case VIDEO_CARD_WITH_PLAYED_STATUS:
				return ListPresenterFactory.createVideoPlayStatusPresenter(AppUtils.inflate(parent, 2130903180), getPageContext());
			case VIDEO_CARD_WITH_RANKING_TEXT:
				return ListPresenterFactory.createVideoRankPresenter(AppUtils.inflate(parent, 2130903190), getPageContext());
			case BANNER:
				return ListPresenterFactory.createCampaignPresenter(AppUtils.inflate(parent, 2130903179), getPageContext());
			case VIDEO_REPLY:
				return ListPresenterFactory.createVideoReplyPresenter(AppUtils.inflate(parent, 2130903192), getPageContext());
			case DYNAMIC_INFO:
				return ListPresenterFactory.createDynamicInfoPresenter(AppUtils.inflate(parent, 2130903178), getPageContext());

			case VIDEO_COLLECTION_WITH_TITLE:
				return ListPresenterFactory.createVideoCollectionWithTitlePresenter(AppUtils.inflate(parent, 2130903217), getPageContext());
			case VIDEO_COLLECTION_WITH_COVER:
				return ListPresenterFactory.createVideoCollectionWithCoverPresenter(AppUtils.inflate(parent, 2130903216), getPageContext());
			case VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER:
				return ListPresenterFactory.createVideoCollectionOfAuthorWithCoverPresenter(AppUtils.inflate(parent, 2130903212), getPageContext());
			case VIDEO_COLLECTION_OF_FOLLOW:
				return ListPresenterFactory.createVideoCollectionOfFollowPresenter(AppUtils.inflate(parent, 2130903213), getPageContext());
			case BANNER_COLLECTION:
				return ListPresenterFactory.createBannerCollectionPresenter(AppUtils.inflate(parent, 2130903172), getPageContext());
			case VIDEO_COLLECTION_WITH_BRIEF:
			case HORIZONTAL_SCROLL_CARD:
			case SQUARE_CARD_COLLECTION:
			case VIDEO_COLLECTION_OF_HORIZONTAL_SCROLL_CARD:
				// These four template types share one presenter and layout.
				return ListPresenterFactory.createSquareCardCollectionPresenter(AppUtils.inflate(parent, 2130903201), getPageContext());
			case BLANK_CARD:
				return ListPresenterFactory.createBlankCardPresenter(AppUtils.inflate(parent, 2130903173), getPageContext());
			case DIVIDER_CARD:
				// the divider layout is taken from the current theme
				TypedValue v = new TypedValue();
				// Resolves a theme attribute to get the divider layout resource, so the layout
				// used depends on the theme of the parent's context.
				parent.getContext().getTheme().resolveAttribute(2130772002, v, true);
				return ListPresenterFactory.createCommonPresenter(AppUtils.inflate(parent, v.resourceId), getPageContext());
			case VIDEO_SMALL_CARD:
				return ListPresenterFactory.createVideoRankPresenter(AppUtils.inflate(parent, 2130903222), getPageContext());
			case AD_BANNER:
				return ListPresenterFactory.createADCampaignPresenter(AppUtils.inflate(parent, 2130903165), getPageContext());
			case AUTO_PLAY_AD:
				return ListPresenterFactory.createAutoPlayAdPresenter(AppUtils.inflate(parent, 2130903166), getPageContext());
			case AUTO_PLAY_FOLLOW_CARD:
				return ListPresenterFactory.createAutoPlayFollowCardPresenter(AppUtils.inflate(parent, 2130903170), getPageContext());
			case USER_LIST_CARD:
				return ListPresenterFactory.createUserListCardPresenter(AppUtils.inflate(parent, 2130903206), getPageContext());
			case AUTO_PLAY_VIDEO_AD:
				return ListPresenterFactory.createAutoPlayVideoAdPresenter(AppUtils.inflate(parent, 2130903171), getPageContext());
			case PICTURE_FOLLOW_CARD:
				return ListPresenterFactory.createPictureFollowCardPresenter(AppUtils.inflate(parent, 2130903189), getPageContext());
			case SMALL_CARD_BANNER:
				return ListPresenterFactory.createSmallCardBannerPresenter(AppUtils.inflate(parent, 2130903198), getPageContext());
		}
		// Template types not listed above get no presenter.
		return null;
	}

	@Override
	public void onLoadingStart(Op op) {

	}

	@Override
	public void onCurrentChange(T tObject) {

	}

	@Override
	public void onLoadingSuccess(Op op, DataLoadListener.LoadResult<T> result) {
		// Nothing happens when the adapter was built without a data list.
		if (dataList != null) {
			Log.d(TAG, "loading success. op %s, position=%d, size=%d, count=%d", op.name(), result.position,
					result.items == null ? 0 : result.items.size(), result.count);

			List<T> items = result.items;
			switch (op) {
				case ADD:
					Log.d(TAG, "add data at %d, size %d", result.position, items == null ? 0 : items.size());
					// Adds are applied only once an adapter is attached and the recyclerView check
					// passes; otherwise the loaded items are not inserted here, and the adapter's
					// data falls behind the data list until a later full sync.
					if (recyclerView != null && !recyclerView.isComputingLayout()) {
						if (insertData(result.position, items)) {
							// Insertion shifts every later item, so positions are rewritten from
							// the insert point to the end, not just for the new items.
							resetPositionAfter(result.position);
						}
					}
					break;
				case UPDATE:
					//仅用作单个Item变化
					Log.d(TAG, "update data at %d, size %d", result.position, items.size());
					// UPDATE carries exactly one item; any other count, including zero, throws
					// instead of partially applying.
					if (items.size() == 1) {
						if (updateData(result.position, items.get(0))) {
							resetPositionAt(result.position);
						}
					} else {
						throw new IllegalStateException("update only support one single item!" + items.size());
					}
					break;
				case UPDATE_RANGE:
					//更新区域刷新
					Log.d(TAG, "update data at %d, size %d", result.position, items == null ? 0 : items.size());
					// Only the replaced slots change index-wise, so each one is renumbered in
					// place and later items keep their positions.
					if (updateDataRange(result.position, items)) {
						for (int i = 0; i < items.size(); i++) {
							resetPositionAt(result.position + i);
						}
					}
					break;
				case REMOVE:
					// Out-of-range positions are ignored silently. The item is looked up by index
					// and then removed by identity through removeData.
					if (result.position >= 0 && result.position < data.size()) {
						T item = data.get(result.position);
						if (removeData(item)) {
							// Removal shifts later items down by one, so they are renumbered from
							// the removed index.
							resetPositionAfter(result.position);
						}
					}
					break;
				case REMOVE_RANGE:
					if (recyclerView != null && !recyclerView.isComputingLayout()) {
						if (removeRangeData(result.position, result.count)) {
							// result.count items are removed starting at result.position;
							// everything after the range is renumbered.
							resetPositionAfter(result.position);
						}
					}
					break;
				case CLEAR:
					if (recyclerView != null && !recyclerView.isComputingLayout()) {
						// Clears from result.position to the end using the current size, with size
						// 0 when data is null. Positions are not reset because nothing after the
						// range remains.
						removeRangeData(result.position, data == null ? 0 : data.size());
					}
					break;
				default:
					// Any other op replaces the whole dataset from the data list and renumbers it
					// from index 0.
					syncAll();
					resetPositionAfter(0);
					break;
			}
			// Runs after every op, including those skipped by the recyclerView check above, so the
			// dataset is checked against the same state the op left behind.
			verifyDataset();

			// An empty result that is not the end of the data triggers another load straight away,
			// so a source that keeps returning empty pages keeps loading until it reports end of
			// data.
			if (!dataList.isEndOfData() && CollectionUtils.isEmpty(result.items)) {
				dataList.loadMore();
			}
		}
	}

	/**
	 * Only holders whose adapter position is still inside the data are rebound; holders that are
	 * detached or stale, with position -1 or beyond the end, are skipped.
	 */
	public void rebindAllViewHolders() {
		if (CollectionUtils.isEmpty(data)) {
			return;
		}
		for (NirvanaRecyclerView.PresenterViewHolder viewHolder : viewHolders) {
			int position = viewHolder.getAdapterPosition();
			if (position >= 0 && position < data.size()) {
				// Binds the presenter directly before the regular adapter bind, so the item is
				// bound again through onBindViewHolder.
				viewHolder.presenter.bind(data.get(position));
				onBindViewHolder(viewHolder, position);
			}
		}
	}

	@Override
	public void onLoadingError(Exception e) {

	}

	public void syncAll() {
		setData(dataList.getItems());
	}

	private void verifyDataset() {
	}
}
