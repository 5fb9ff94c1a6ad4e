package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.manager.ShareManager;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.campaign.CampaignHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.data.api.BackgroundTask;
import com.brarofen.eyepetizer.helper.FlyInAnimationHelper;
import com.brarofen.eyepetizer.helper.FlyInAnimationHelper.FlyInAnimationCallback;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.helper.ViewClickHelper;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.manager.VideoPlayerManager;
import com.brarofen.eyepetizer.ui.UserGuide.ArrowGuideView;
import com.brarofen.eyepetizer.ui.adapter.VideoDetailPagerAdapter;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.activity.DetailMoreActivity;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.NetWorkErrorTip;
import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;
import com.brarofen.eyepetizer.ui.view.OverPageLoadingView;
import com.brarofen.eyepetizer.ui.view.base.AnimationCallback;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.ui.view.pagerslidingtab.PagerSlidingLineTab;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.LoginStateNotifier;
import com.brarofen.eyepetizer.util.LoginStateNotifier.ConsumptionChangeListener;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.List;

public class NewVideoDetailFragment
		extends
			BaseNetworkErrorFragment
{
	static final String TAG = NewVideoDetailFragment.class
			.getSimpleName();

	VideoDetailController detailController;

	@BindView
	SimpleDraweeView pgcCover;
	@BindView
	TextView pgcTitle, pgcDescription;
	@BindView
	View pgcItem;
	@BindView
	TextView promotionView;

	@BindView
	TextView actionReply;
	@BindView
	ImageView coverForAnim;
	boolean pendingUpdate;
	private VideoDetailPagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener = null;
	@BindView
	OverPageLinearLayout overPageLayout;
	@BindView
	ViewPager viewPager;
	@BindView
	PagerSlidingLineTab pagerSlidingLineTab;
	@BindView
	RelativeLayout bottomContainer;
	@BindView
	RelativeLayout fragmentContainer;
	private boolean paused = false;
	private float[] location;
	private boolean resumeFromVideoPlayer;
	private ViewClickHelper clickHelper;
	@BindView
	OverPageLoadingView leftLoadingView;
	@BindView
	OverPageLoadingView rightLoadingView;
	@BindView
	TextView actionFavorites;
	@BindView
	DownloadButton actionOffline;
	@BindView
	TextView actionShare;
	float screenWidth;
	private boolean replyEnabled = true;
	@BindView
	ImageView openDetailMore;
	@BindView
	ImageView dismissIcon;
	@BindView
	ImageView playIconImageView;
	private boolean scrollToReply = false;
	@BindView
	FollowButton actionFollow;
	@BindView
	CustomFontTypeWriterTextView videoDetailTitleTextView;
	@BindView
	CustomFontTypeWriterTextView videoDetailMetaTextView;
	@BindView
	CustomFontTypeWriterTextView videoDetailDescTextView;
	boolean loadingAnimating = false;
	int rotationAngle;

	@BindView
	ArrowGuideView arrowGuideView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		viewCreated = true;
		View view = inflater.inflate(R.layout.fragment_detail_new, container,
				false);
		ButterKnife.bind(this, view);

		// Without arguments there is nothing to show, so the screen closes. The controller and
		// listeners are never set up in this case.
		Bundle bundle = getArguments();
		if (bundle == null)
		{
			getActivity().onBackPressed();
			return view;
		}
		replyEnabled = ShareHelper.isEnabled();
		// Any reply id above 0 makes the first data load jump to the replies.
		if (bundle.getLong("argu_reply_id") > 0)
		{
			scrollToReply = true;
		}

		detailController = new VideoDetailController(this);
		detailController.init(bundle);
		clickHelper = new ViewClickHelper(viewPager);
		screenWidth = EyepetizerApplication.getInstance().getScreenWidth();

		clickHelper.bindClick(actionFavorites, new FavoriteClickListener(this));
		clickHelper.bindClick(actionShare, new ShareClickListener(this));
		clickHelper.bindClick(actionOffline, new OfflineClickListener(this));
		clickHelper.bindClick(actionReply, new ReplyClickListener(this));
		clickHelper.bindClick(openDetailMore, new DetailMoreClickListener(this));
		dismissIcon.setImageResource(detailController.isScrollable()
				? R.drawable.ic_detail_slide_dismiss
				: R.drawable.ic_detail_dismiss);
		dismissIcon.setOnClickListener(new DismissClickListener(this));
		clickHelper.bindClick(playIconImageView, new PlayClickListener(this));
		if (overPageLayout != null)
		{
			overPageLayout.setScrollable(detailController.isScrollable());
			overPageLayout.setOnRefreshListener(new RefreshListener(this));
			overPageLayout.setOnPullEventListener(new PullEventListener(this));
		}

		// The adapter outlives the view, so a recreated view reuses it and keeps its pages. The
		// transformer and the over-page wiring go to each new view.
		if (pagerAdapter == null)
		{
			pagerAdapter = new VideoDetailPagerAdapter(getChildFragmentManager());
			List<VideoModel> videoList = detailController.getVideoList();
			detailController.getDataListHelper().getVideoListType();
			pagerAdapter.setData(videoList);
		}
		overPageLayout.setAdapter(pagerAdapter);
		overPageLayout.setViewPager(viewPager);
		viewPager.setPageTransformer(true,
				new DetailPageTransformer(this));
		viewPager.setAdapter(pagerAdapter);
		pagerSlidingLineTab.setViewPager(viewPager);
		if (pageChangeListener == null)
		{// 监听器只建一次，每个新的标签视图都设置它
			pageChangeListener = new DetailPageChangeListener(this);
		}
		pagerSlidingLineTab.setOnPageChangeListener(pageChangeListener);

		detailController.loadData();

		// The array holds three values. Index 0 is x, index 1 is y and index 2 is the x used when
		// the list is reversed. A y of 0 means no fly-in.
		location = bundle.getFloatArray("argu_location");
		if (location != null && location.length == 3 && location[1] != 0)
		{
			FlyInAnimationHelper.flyIn(location[0], location[1],
					fragmentContainer);
		}
		return view;
	}

	private ConsumptionChangeListener consumptionListener = new CollectionChangeListener(
			this);

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (detailController != null)
			detailController.release();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The overlay controls are hidden while paused and shown again in onResume.
		setViewsVisibility(View.INVISIBLE);
		paused = true;
	}

	private void setViewsVisibility(int visibility)
	{
		pagerSlidingLineTab.setVisibility(visibility);
		bottomContainer.setVisibility(visibility);
		playIconImageView.setVisibility(visibility);
		openDetailMore.setVisibility(visibility);
		dismissIcon.setVisibility(visibility);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setViewsVisibility(View.VISIBLE);
		VideoModel model = detailController == null ? null : detailController.getModel();
		if (model != null)
		{
			updateShareCount(model);
			updateReplyCount(model);
		}

		if (resumeFromVideoPlayer)
		{
			resumeFromVideoPlayer = false;
			updateFavoriteState(model);
			Log.d(TAG, "onResume");
			viewPager.post(new ResumeReloadRunnable(this));
		}
		paused = false;
	}

	private void updateShareCount(VideoModel model)
	{
		if (hasVideoConsumption())
		{
			int shareCount = model.getConsumption().getShareCount();
			actionShare.setText(String.valueOf(shareCount));
		}
		else
		{
			actionShare.setText(R.string.action_default_share);
		}
	}

	private void updateReplyCount(VideoModel model)
	{
		if (!replyEnabled)
		{
			actionReply.setVisibility(View.GONE);
			return;
		}
		if (hasVideoConsumption())
		{
			int replyCount = model.getConsumption().getReplyCount();
			actionReply.setText(String.valueOf(replyCount));
		}
		else
		{
			actionReply.setText(R.string.action_default_reply);
		}
	}

	final boolean isPaused()
	{
		return paused;
	}

	private void updateFavoriteState(VideoModel model)
	{
		if (model == null)
		{
			updateFavoriteButton(null, false);
		}
		else
		{
			if (AccountManager.getInstance().isLogin())
			{
				updateFavoriteButton(model, model.isCollected());
			}
			else
			{
				BackgroundTask.fetchCollection(model.getId(),
						new CollectionFetchCallback(this, model));
			}
		}
	}

	@Override
	protected final void loadIfEmpty()
	{
		// Loading runs only when a controller exists, no model is present and the check on the
		// video list passes. Anything already shown is left alone.
		if (detailController == null || detailController.getModel() != null
				|| !CollectionUtils.isEmpty(detailController
						.getVideoList()))
		{
			return;
		}
		super.loadIfEmpty();
	}

	@Override
	public final void onRetry()
	{
		super.onRetry();
		if (!canRetry())
		{
			return;
		}
		detailController.loadData();
	}

	@Override
	protected final NetworkErrorTipView createNetworkErrorTip()
	{
		return NetWorkErrorTip.create(getActivity());
	}

	public final void runEnterAnimation(final FlyInAnimationCallback callback)
	{
		// The fly-in is skipped for models whose parent is an item list container. The callback is
		// then told it finished without animating.
		if (location != null && location.length == 3 && location[1] != 0
				&& !(detailController.getModel() != null
						&& detailController.getModel()
								.getParentModel() instanceof ItemListContainer))
		{
			FlyInAnimationHelper.flyIn(detailController.isReversed()
					? location[2]
					: location[0], location[1], fragmentContainer, callback);
		}
		else
		{
			callback.onFinish(false);
		}
	}

	private boolean hasVideoConsumption()
	{
		VideoModel model = detailController.getModel();
		// True only when both the model and its consumption data exist. Otherwise the default
		// share and reply labels are used.
		return model != null
				&& !(model == null || model.getConsumption() == null);
	}

	final void onReplyClicked()
	{
		if (!replyEnabled || detailController.getModel() == null)
		{
			return;
		}
		detailController.setReplyHeight(playIconImageView.getMeasuredHeight());
		AppUtils
				.logClick(SensorsLogConst.ClickElement.BUTTON,
						SensorsLogConst.ClickAction.REPLY, null, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			// Returning from the player (request 1) triggers a favorite refresh and reload on the
			// next resume.
			resumeFromVideoPlayer = true;
			// The share hint appears at most once across both screens. It needs result code 11,
			// and then the flag is stored and a delayed hint is posted 300 ms later.
			if (!PreferenceUtil.getBoolean("share_in_video_detail", false)
					&& !PreferenceUtil.getBoolean("share_in_video_player",
							false))
			{
				if (resultCode == 11)
				{
					PreferenceUtil.putBoolean("share_in_video_detail", true);
					ToastUtil.show(R.string.msg_share_hint);
					getView().postDelayed(new ShareHintRunnable(this), 300);
				}
			}
		}
		else if (requestCode == 2)
		{
			// Request 2 runs the chosen tag's action and then closes this screen. The result is
			// expected to carry a tag model.
			if (resultCode == Activity.RESULT_OK)
			{
				TagModel tagModel = (TagModel) data
						.getSerializableExtra("fragment_tag_model");
				tagModel.getAction().run(viewPager);
				getActivity().finish();
			}
		}
	}

	@Override
    protected final String getFragmentTag()
	{
		return TAG;
	}

	@Override
	public final String getPageName()
	{
		VideoModel model = detailController == null ? null : detailController.getModel();
		// A missing model is logged as the literal text "null" in the page name.
		return PageNames.VIDEO_DETAIL + "?id="
				+ (model == null ? "null" : model.getModelId());
	}

	final int computeRotation()
	{
		// Rounds the angle's size up to the next full turn, always strictly past it, and keeps the
		// sign. For example 30 gives 360, 360 gives 720 and -400 gives -720. An angle of 0 gives
		// -360, because only a positive angle keeps a positive result.
		int abs = Math.abs(rotationAngle);
		int i = 360;
		int mod = abs % i;
		int fix = i - mod;
		abs = abs + fix;
		return rotationAngle > 0 ? abs : -abs;
	}

	final void layoutLoadingViews()
	{
		ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) leftLoadingView
				.getLayoutParams();
		// The left loading view sits one screen width to the left, just off screen. For example, a
		// width of 1080 gives a left margin of -1080.
		leftParams.leftMargin = (int) (0 - screenWidth);
		leftParams.width = (int) screenWidth;
		leftLoadingView.setLayoutParams(leftParams);
		ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) rightLoadingView
				.getLayoutParams();
		rightParams.width = (int) screenWidth;
		rightLoadingView.setLayoutParams(rightParams);
		leftLoadingView.getForecastTextView().setText(TimeFormatter
				.formatDuration(detailController.getForecastTime()));
	}

	final void setLoadingMargins()
	{
		leftLoadingView.setMargin(true);
		rightLoadingView.setMargin(false);
	}

	final void onCurrentDataChanged(final List<VideoModel> videoList,
			int currentItemIndex, boolean dataSetChanged)
	{
		Log.d(TAG, "onCurrentDataChange list-size: " + videoList.size()
				+ " currentItemIndex: " + currentItemIndex + " listChanged: "
				+ dataSetChanged);
		// An index past the end of the list leaves the screen, because there is no video left to
		// show.
		if (currentItemIndex >= videoList.size())
		{
			if (getActivity() != null)
				getActivity().onBackPressed();
			return;
		}
		final VideoModel video = videoList.get(currentItemIndex);
		// A new list needs the adapter re-set and every loading view and translation put back to
		// 0. Otherwise the old pull offsets stay on screen.
		if (dataSetChanged)
		{
			detailController.getDataListHelper().getVideoListType();
			pagerAdapter.setData(videoList);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentItemIndex);
			leftLoadingView.reset();
			rightLoadingView.reset();
			layoutLoadingViews();
			leftLoadingView.setTranslationX(0);
			rightLoadingView.setTranslationX(0);
			fragmentContainer.setTranslationX(0);
			setLoadingMargins();
		}
		else
		{
			viewPager.setCurrentItem(currentItemIndex, false);
		}

		// Playback is paused only while the host activity is inactive. The player is reset in
		// every case, so the previous video never carries over to the new one.
		if (getActivity() instanceof BaseActivity
				&& !((BaseActivity) getActivity()).isActive())
		{
			VideoPlayerManager.getInstance().pause();
		}
		VideoPlayerManager.getInstance().reset();
		// The view work below runs only while the fragment is attached. Campaign and ad tracking
		// after this block run either way.
		if (isAdded())
		{
			actionOffline.refresh();
			updateShareCount(video);
			updateReplyCount(video);
			LoginStateNotifier.getInstance().addListener(video,
					consumptionListener);
			updateFavoriteState(video);

			String markString = video.getLabel() != null
					? video.getLabel().getDetail()
					: null;
			if (TextUtils.isEmpty(markString))
			{
				promotionView.setVisibility(View.GONE);
			}
			else
			{
				promotionView.setVisibility(View.VISIBLE);
				promotionView.setText(markString);
				ActivityUtils.setAlpha(promotionView, 255);
			}

			// A container that has never been laid out is measured here, so its size can be read
			// before the first layout pass.
			if (fragmentContainer.getMeasuredWidth() == 0
					&& fragmentContainer.getMeasuredHeight() == 0)
			{
				fragmentContainer.measure(View.MeasureSpec.UNSPECIFIED,
						View.MeasureSpec.UNSPECIFIED);
			}

			videoDetailTitleTextView.setText(video.getTitle());
			videoDetailMetaTextView.setText(TimeFormatter.formatMeta(video));
			videoDetailDescTextView.setText(video.getDescription());

			videoDetailTitleTextView.startTyping();
			videoDetailMetaTextView.startTyping();
			videoDetailDescTextView.startTyping();
			actionOffline.bind(video);

			if (video.getCover() != null && video.getCover() != null)
			{
				ImageLoader.load(coverForAnim, video.getCover().getDetail());
				coverForAnim.setVisibility(View.INVISIBLE);
			}

			VideoModel.Author author = video.getAuthor();

			if (author == null)
			{
				pgcItem.setVisibility(View.GONE);
			}
			else
			{
				pgcItem.setVisibility(View.VISIBLE);
				ImageLoader.load(pgcCover, author.getIcon());
				pgcTitle.setText(author.getName());
				actionFollow.setFollow(author.getFollow());
				pgcDescription.setText(author.getDescription());
				clickHelper.bindClick(pgcItem, new AuthorClickListener(this,
						author));
			}
		}

		if (video.getCampaign() != null)
		{
			CampaignHelper.show(this, video.getCampaign());
			AdTrackManager.getInstance()
					.track(video.getCampaign().getAdTrack());
		}
		else
		{
			if (arrowGuideView != null)
			{
				// The arrow guide is shown once. The preference is set before showing, so it never
				// appears again, even if this screen is left early.
				boolean guideShown = PreferenceUtil
						.getBoolean("GUIDE_SHOWN_DETAIL_ARROW", false);
				if (!guideShown)
				{
					PreferenceUtil
							.putBoolean("GUIDE_SHOWN_DETAIL_ARROW", true);
					arrowGuideView.show();
				}
				else
				{
					arrowGuideView.hide();
				}
			}
			AdTrackManager.getInstance().track(video.getAdTrack());
		}
		pagerSlidingLineTab.notifyDataSetChanged();
		bottomContainer.setAlpha(1);
		leftLoadingView.reset();
		rightLoadingView.reset();
		// The reply jump comes from the launch arguments and is honoured only on the first data
		// callback. It is cleared below.
		if (scrollToReply)
		{
			onReplyClicked();
		}
		else
		{
			FragmentActivity activity = getActivity();
			if (activity instanceof BaseActivity)
			{
				boolean activeState = ((BaseActivity)activity).isActive();
				if (!activeState)
				{
					onContentReady();
				}
			}
		}
		scrollToReply = false;
	}

	final void updateFavoriteButton(final VideoModel model, boolean collected)
	{
		if (actionFavorites == null)
		{
			return;
		}
		if (model != null && model.getConsumption() != null)
		{
			int count = model.getConsumption().getCollectionCount();
			// A collected video shows one more than the stored count, so 12 is shown as 13. The
			// stored count is taken to exclude the user's own collect.
			count = collected ? count + 1 : count;
			actionFavorites.setText(String.valueOf(count));
		}
		else
		{
			actionFavorites.setText(
					collected ? R.string.action_collected : R.string.action_not_collected);
		}
		Drawable drawable;
		if (collected)
		{
			drawable = EyepetizerApplication.getInstance().getResources()
					.getDrawable(R.drawable.ic_favorite_detail);
		}
		else
		{
			drawable = EyepetizerApplication.getInstance().getResources()
					.getDrawable(R.drawable.ic_not_favorite);
		}
		if (drawable != null)
		{
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			actionFavorites.setCompoundDrawables(drawable, null, null, null);
		}
		// The flag is set after every button update and is cleared only by resetLoadingAnimating.
		loadingAnimating = true;
		actionFavorites.setAlpha(1f);
	}

	// Moves the page against the swipe, shifts the cover for parallax and fades the page's second image
	static void transformPage(NewVideoDetailFragment fragment, View page,
			float position)
	{
		RelativeLayout layout = (RelativeLayout) page.findViewById(2131689920);
		SimpleDraweeView coverView = (SimpleDraweeView) page
				.findViewById(2131689800);
		SimpleDraweeView fadeView = (SimpleDraweeView) page
				.findViewById(2131689919);
		if (layout != null && coverView != null && fadeView != null)
		{
			// With a page width of 1000 and position 0.4, the offset is 400. The page moves by
			// -400, cancelling the pager's own scroll, so the page appears to stay in place. The
			// inner layout moves back by +400 and the cover by -300, which gives the parallax.
			float offset = page.getWidth() * position;
			page.setTranslationX(-offset);
			layout.setTranslationX(offset);
			coverView.setTranslationX((float) (-offset * 0.75));
			// Pages a full width or more away are made fully transparent, and the rest of the
			// transform is skipped for them.
			if (position <= -1.0F || position >= 1.0F)
			{
				Log.d(TAG, "set image alpha bigger than 1 0 , position: "
						+ position + " ,view: " + fadeView.hashCode());
				ActivityUtils.setAlpha(fadeView, 0);
				return;
			}
			double alpha;
			// Only pages to the left fade, by 1 - |position|. A page entering from the right stays
			// fully opaque.
			if (position < 0.0F)
			{
				alpha = 1.0F - Math.abs(position);
			}
			else
			{
				alpha = 1.0;
			}
			Log.d(TAG, "set image alpha " + String.valueOf(alpha * 255.0)
					+ " ,position: " + position + " ,view: "
					+ fadeView.hashCode());
			ActivityUtils.setAlpha(fadeView, (int) (alpha * 255.0));
			coverView.clearAnimation();
			// The cover animation restarts only when the page settles exactly at the centre. Any
			// other position just clears it.
			if (position == 0.0F)
			{
				coverView.startAnimation(AnimationUtils
						.loadAnimation(fragment.getActivity(), 2130968617));
			}
		}
	}

	static void refreshFavoriteState(NewVideoDetailFragment fragment,
			VideoModel model)
	{
		fragment.updateFavoriteState(model);
	}

	static void dragLoadingView(NewVideoDetailFragment fragment,
			OverPageLoadingView loadingView, float offset)
	{
		loadingView.drag(offset);
		fragment.fragmentContainer.setTranslationX(offset);
	}

	static void hideLeftLoading(NewVideoDetailFragment fragment,
			AnimationCallback callback)
	{
		AppUtils.slideTo(fragment.fragmentContainer, 0.0F, null);
		AppUtils.slideTo(fragment.leftLoadingView,
				0.0F - fragment.screenWidth, callback);
		AppUtils.slideTo(fragment.leftLoadingView.getCenterIconView(),
				0.0F - fragment.screenWidth);
	}

	// True when pulling right on the first page or left on the last page
	static boolean isAtEdge(NewVideoDetailFragment fragment, float offset)
	{
		// True when pulling right on the first page or left on the last page. A missing pager
		// counts as not at an edge.
		if (fragment.viewPager != null
				&& (fragment.viewPager.getCurrentItem() == 0 && offset > 0.0F
						|| fragment.viewPager.getCurrentItem() == fragment.viewPager
								.getAdapter().getCount() - 1 && offset < 0.0F))
		{
			return true;
		}
		return false;
	}

	static int getPlayIconHeight(NewVideoDetailFragment fragment)
	{
		return fragment.playIconImageView.getMeasuredHeight();
	}

	static void translateLoadingViews(NewVideoDetailFragment fragment,
			float offset)
	{
		fragment.leftLoadingView.translate(offset);
		fragment.rightLoadingView.translate(offset);
		fragment.fragmentContainer.setTranslationX(offset);
	}

	static void showLeftLoading(NewVideoDetailFragment fragment,
			AnimationCallback callback)
	{
		AppUtils.slideTo(fragment.fragmentContainer, fragment.screenWidth,
				null);
		AppUtils.slideTo(fragment.leftLoadingView, 0.0F, null);
		// The centre icon's x is (screen width - container width) / 2, so a 1080 screen and a 200
		// container give 440.
		float center = (fragment.screenWidth - fragment.leftLoadingView
				.getContainerView().getWidth()) / 2.0F;
		AppUtils.rotateTo(fragment.leftLoadingView.getCenterIconView(),
				fragment.computeRotation());
		AppUtils.slideTo(fragment.leftLoadingView.getContainerView(),
				center, callback);
	}

	static void hideRightLoading(NewVideoDetailFragment fragment,
			boolean skipIcon)
	{
		// Both hide paths return the container to 0. The right one can leave the centre icon where
		// it is.
		AppUtils.slideTo(fragment.fragmentContainer, 0.0F, null);
		AppUtils.slideTo(fragment.rightLoadingView, fragment.screenWidth,
				null);
		if (!skipIcon)
		{
			AppUtils.slideTo(fragment.rightLoadingView.getCenterIconView(),
					fragment.screenWidth);
		}
	}

	static void showDetailMore(NewVideoDetailFragment fragment)
	{
		if (fragment.videoDetailTitleTextView != null
				&& fragment.openDetailMore != null)
		{
			int[] titleLocation = new int[2];
			fragment.videoDetailTitleTextView.getLocationInWindow(titleLocation);
			int[] moreLocation = new int[2];
			fragment.openDetailMore.getLocationInWindow(moreLocation);
			DetailMoreActivity.start(fragment.getActivity(),
					fragment.detailController.getModel(), titleLocation[0],
					titleLocation[1]
							- AppUtils.statusBarHeight(fragment.getActivity()),
					moreLocation[0],
					moreLocation[1]
							- AppUtils.statusBarHeight(fragment.getActivity()));
		}
	}

	static void fadePlayIcon(NewVideoDetailFragment fragment, float position)
	{
		float abs = Math.abs(position);
		if (position >= -1.0F && position < 0.0F)
		{
			// The alpha dips to 0 halfway through the swipe and returns to 255 at either end.
			// Position -0.5 gives 0, and both -1 and 0 give 255. Positive positions leave both
			// icons untouched.
			int alpha = (int) (Math.abs(abs - 0.5F) * 2.0F * 255.0F);
			ActivityUtils.setAlpha(fragment.playIconImageView, alpha);
			ActivityUtils.setAlpha(fragment.dismissIcon, alpha);
		}
	}

	static void showRightLoading(NewVideoDetailFragment fragment,
			AnimationCallback callback)
	{
		AppUtils.slideTo(fragment.fragmentContainer,
				0.0F - fragment.screenWidth, null);
		AppUtils.slideTo(fragment.rightLoadingView, 0.0F, null);
		// The same centring as the left view: a 1080 screen and a 200 container give 440.
		float center = (fragment.screenWidth - fragment.rightLoadingView
				.getContainerView().getWidth()) / 2.0F;
		AppUtils.rotateTo(fragment.rightLoadingView.getCenterIconView(),
				fragment.computeRotation());
		AppUtils.slideTo(fragment.rightLoadingView.getContainerView(),
				center, callback);
	}

	static boolean resetLoadingAnimating(NewVideoDetailFragment fragment)
	{
		fragment.loadingAnimating = false;
		// Always returns false after clearing the flag.
		return false;
	}

	// Launches the player from the hosting detail fragment when there is one
	static void playVideo(NewVideoDetailFragment fragment)
	{
		Fragment detailFragment;
		if (fragment.getActivity() == null)
		{
			detailFragment = null;
		}
		else
		{
			detailFragment = fragment.getActivity()
					.getSupportFragmentManager()
					.findFragmentByTag("fragment_tag_video_detail");
		}
		// When a fragment tagged "fragment_tag_video_detail" exists, it launches the player.
		// Otherwise this fragment launches it, and so receives the result itself.
		if (detailFragment != null)
		{
			VideoPlayerActivity.launch(detailFragment,
					fragment.detailController.getDataListHelper());
			return;
		}
		VideoPlayerActivity.launch(fragment,
				fragment.detailController.getDataListHelper());
	}

	static final class FavoriteClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		FavoriteClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			final VideoModel model = fragment.detailController.getModel();
			if (model == null)
			{
				return;
			}
			if (!AccountManager.getInstance().isLogin())
			{
				LoginNavigator.navigateToLogin(fragment.getActivity());
				return;
			}
			final boolean collect = !model.isCollected();
			new CollectRequest(model.getId(), collect, model.getResourceType()).send(result -> {
				if (result.getErrorCode() != 0)
				{
					ToastUtil.show(result.getErrorMessage());
					return;
				}
				model.setCollected(collect);
				fragment.updateFavoriteButton(model, collect);
			}, error -> ToastUtil.show(R.string.network_error_tip));
		}
	}

	static final class ShareClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		ShareClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			if (fragment.detailController.getModel() != null)
			{
				ShareManager.share(fragment.detailController.getModel(), fragment.getActivity());
			}
		}
	}

	static final class OfflineClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		OfflineClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			fragment.actionOffline.toggle();
		}
	}

	static final class ReplyClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		ReplyClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			fragment.onReplyClicked();
		}
	}

	static final class DetailMoreClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		DetailMoreClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			showDetailMore(fragment);
		}
	}

	static final class DismissClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		DismissClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			fragment.getActivity().onBackPressed();
		}
	}

	static final class PlayClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;

		PlayClickListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			playVideo(fragment);
		}
	}

	static final class AuthorClickListener implements View.OnClickListener
	{
		private final NewVideoDetailFragment fragment;
		private final VideoModel.Author author;

		AuthorClickListener(NewVideoDetailFragment fragment, VideoModel.Author author)
		{
			this.fragment = fragment;
			this.author = author;
		}

		@Override
		public void onClick(View v)
		{
			UrlRouter.open(fragment.getActivity(), "eyepetizer://pgc/detail/" + author.getId() + "/?userType=PGC");
		}
	}

	// Releasing a pull past the first or last video shows the loading page and then the list before or after
	static final class RefreshListener implements OverPageLinearLayout.RefreshListener
	{
		private final NewVideoDetailFragment fragment;

		RefreshListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onSwipeUp()
		{
			fragment.onReplyClicked();
		}

		@Override
		public void onSwipeDown()
		{
			fragment.getActivity().onBackPressed();
		}

		@Override
		public void onPullFromStart(OverPageLinearLayout.State state)
		{
			if (state == OverPageLinearLayout.State.RELEASE_TO_REFRESH && fragment.detailController.hasPrevious())
			{
				showLeftLoading(fragment, () -> fragment.detailController.loadPrevious());
			}
			else
			{
				hideLeftLoading(fragment, null);
			}
		}

		@Override
		public void onPullFromEnd(OverPageLinearLayout.State state)
		{
			if (state == OverPageLinearLayout.State.RELEASE_TO_REFRESH && fragment.detailController.hasNext())
			{
				showRightLoading(fragment, () -> fragment.detailController.loadNext());
			}
			else
			{
				hideRightLoading(fragment, false);
			}
		}
	}

	static final class PullEventListener implements OverPageLinearLayout.PullEventListener
	{
		private final NewVideoDetailFragment fragment;

		PullEventListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onPull(OverPageLinearLayout.Mode mode, float offset)
		{
			if (!isAtEdge(fragment, offset))
			{
				return;
			}
			fragment.rotationAngle = (int) offset;
			dragLoadingView(fragment, mode == OverPageLinearLayout.Mode.PULL_FROM_START
					? fragment.leftLoadingView
					: fragment.rightLoadingView, offset);
		}
	}

	static final class DetailPageTransformer implements ViewPager.PageTransformer
	{
		private final NewVideoDetailFragment fragment;

		DetailPageTransformer(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void transformPage(View page, float position)
		{
			NewVideoDetailFragment.transformPage(fragment, page, position);
		}
	}

	static final class DetailPageChangeListener implements ViewPager.OnPageChangeListener
	{
		private final NewVideoDetailFragment fragment;

		DetailPageChangeListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			fadePlayIcon(fragment, -positionOffset);
		}

		@Override
		public void onPageSelected(int position)
		{
			fragment.detailController.setCurrentIndex(position);
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	}

	static final class CollectionChangeListener implements ConsumptionChangeListener
	{
		private final NewVideoDetailFragment fragment;

		CollectionChangeListener(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onConsumptionChanged(VideoModel video)
		{
			if (fragment.isAdded())
			{
				refreshFavoriteState(fragment, video);
			}
		}
	}

	static final class CollectionFetchCallback implements BackgroundTask.CollectionCallback
	{
		private final NewVideoDetailFragment fragment;
		private final VideoModel model;

		CollectionFetchCallback(NewVideoDetailFragment fragment, VideoModel model)
		{
			this.fragment = fragment;
			this.model = model;
		}

		@Override
		public void onCollectionFetched(boolean collected)
		{
			fragment.updateFavoriteButton(model, collected);
		}
	}

	static final class ResumeReloadRunnable implements Runnable
	{
		private final NewVideoDetailFragment fragment;

		ResumeReloadRunnable(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void run()
		{
			if (fragment.isAdded())
			{
				fragment.detailController.loadData();
			}
		}
	}

	static final class ShareHintRunnable implements Runnable
	{
		private final NewVideoDetailFragment fragment;

		ShareHintRunnable(NewVideoDetailFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void run()
		{
			final View share = fragment.actionShare;
			if (share != null)
			{
				share.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200)
						.withEndAction(() -> share.animate().scaleX(1f).scaleY(1f).start()).start();
			}
		}
	}
}
