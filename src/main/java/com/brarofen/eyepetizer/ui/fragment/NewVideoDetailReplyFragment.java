package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.ReplyDataList;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * Reply list for a single video, embedded in the video detail screen.
 */
public class NewVideoDetailReplyFragment extends VideoDetailEmbeddedListFragment {

  private VideoModel model;

  /**
   * Closing goes through the activity's back handling, so it behaves like the system back key; the
   * click is logged afterwards.
   */
  @Override
  @OnClick void close() {
    getActivity().onBackPressed();
    AppUtils.logClick(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.CLOSE, null, null);
  }

  /**
   * The list URL is built from the video's model id, for example baseUrl +
   * "/replies/video?videoId=42". The same model is also stored under "argu_video_model".
   */
  public static NewVideoDetailReplyFragment newInstance(VideoModel videoModel, String videoCoverImageUrl) {
    NewVideoDetailReplyFragment fragment = new NewVideoDetailReplyFragment();

    Bundle args = new Bundle();
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.VIDEO_REPLY, ApiConfig.baseUrl + "/replies/video?videoId=" + videoModel.getModelId()));
    args.putSerializable("argu_video_model", videoModel);
    args.putString("argu_background_url", videoCoverImageUrl);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected final int getLayoutId() {
    return 2130903155;
  }

  @Override
  protected final void restoreState(Bundle savedInstanceState) {
    // The superclass restores first; a saved instance state then overrides the model it read.
    super.restoreState(savedInstanceState);

    if (savedInstanceState != null) {
      model = (VideoModel) savedInstanceState.getSerializable("argu_video_model");
    }
    // The screen cannot work without a model, so the host activity is finished instead of showing
    // an empty list.
    if (model == null) {
      getActivity().finish();
    }
  }

  @Override public final String getPageUrl() {
    // Logged as "null" when there is no model, so the page URL is always well formed.
    return EyepetizerLogger.pageNames.replyPage + "?id=" + (model == null ? "null" : model.getId());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    emptyTip.setOnClickListener(new EmptyTipClickListener());
    LoginNavigator.register(new ReplyDataCallback(this));
  }

  @Override public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);

    // The reply count is taken only from a reply data list; any other list type is ignored.
    if (listHelper == null || listHelper.getDataList() == null || !(listHelper.getDataList() instanceof ReplyDataList)) {
      return;
    }

    ReplyDataList replyDataList = (ReplyDataList) listHelper.getDataList();

    if (replyDataList.getPage(0) == null) {
      return;
    }

    int total = replyDataList.getPage(0).getTotal();
    // A total of zero never overwrites the stored reply count. Note that model itself is not
    // null-checked here.
    if (total != 0 && model.getConsumption() != null) {
      model.getConsumption().setReplyCount(total);
    }
  }

  @BindView protected ViewStub networkErrorViewStub;
  @BindView AccountAvatarView avatar;

  @OnClick void jumpToAdd() {
    // A video with no cover passes an empty string instead of a blurred image URL.
    VideoReplyAddActivity.start(getActivity(), model.getModelId(), model.getCover() == null ? "" : model.getCover().getBlurred());
    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "Add", null);
    UrlRouter.route(getActivity(), "");
  }

  /** A tap on the empty list's tip opens the composer, as the add button does. */
  static final class EmptyTipClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      View add = v.getRootView().findViewById(R.id.jump_to_add);
      if (add != null) {
        add.performClick();
      }
    }
  }

  /** Loads the replies again when the user signs in or out. */
  static final class ReplyDataCallback extends AccountListener {
    private final NewVideoDetailReplyFragment fragment;

    ReplyDataCallback(NewVideoDetailReplyFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onLoginSuccess() {
      fragment.refreshList();
    }

    @Override public void onLogout() {
      fragment.refreshList();
    }
  }
}
