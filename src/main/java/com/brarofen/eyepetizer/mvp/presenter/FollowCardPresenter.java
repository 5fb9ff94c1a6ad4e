package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginHelper;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.VideoFeedbackManager;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.DividerCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.NavigationHelper;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.nirvana.framework.ui.BasePresenter;
import com.brarofen.nirvana.framework.ui.Presenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a follow card: a header through a no-action presenter, plus one video element with a "more
 * actions" menu whose entries depend on the list type.
 */
public class FollowCardPresenter extends BasePresenter {

  static final String TAG = FollowCardPresenter.class.getSimpleName();
  Presenter videoPresenter;
  Presenter headerPresenter;

  /**
   * Any model that is not a FollowCardModel, or has no header, leaves the view untouched. Later
   * steps call getHeader() without a null check and rely on this early return.
   */
  @Override
  protected void bind(Object model) {
    if (!(model instanceof FollowCardModel)) {
      return;
    }
    final FollowCardModel followCardModel = (FollowCardModel) model;
    if (followCardModel.getHeader() == null) {
      return;
    }
    // The header is shown and bound before the content checks, so a card whose content is missing
    // or not a video still shows its header.
    View headerView = view().findViewById(R.id.header_wrapper);
    if (headerView != null) {
      headerView.setVisibility(View.VISIBLE);
      // A new header presenter is created on every bind, replacing the field. unbind() only
      // releases the most recent one.
      headerPresenter = ListPresenterFactory.createNoActionPresenter(headerView, (EyepetizerPageContext) pageContext())
          .addChild(new IconTypePresenter());
      headerPresenter.bindModel(model);
    }
    FeedModel.Item content = followCardModel.getContent();
    if (content == null) {
      return;
    }
    // Only items whose type matches the video card's API type name get a video presenter and click
    // handling. Other content types end binding here.
    if (!TemplateType.VIDEO_CARD.getApiTypeName().equals(content.getType())) {
      return;
    }
    if (!(content.getData() instanceof VideoModel)) {
      return;
    }
    View contentView = view().findViewById(R.id.video_wrapper);
    if (contentView == null) {
      return;
    }
    final VideoModel data = (VideoModel) content.getData();
    // The video is given its card's position, the list helper and the card as parent before its
    // presenter binds. The follow callbacks below refresh the adapter at this stored position.
    data.setPosition(followCardModel.getPosition());
    final DataListHelper dataListHelper = getDataListHelper();
    data.setHelper(dataListHelper);
    data.setParentModel(followCardModel);
    videoPresenter = ListPresenterFactory.createElementVideoPresenter(contentView, (EyepetizerPageContext) pageContext());
    videoPresenter.bindModel(data);
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdTrackManager.getInstance().trackClick(data.getAdTrack());
        AppUtils.logInnerClick(SensorsLogConst.ClickElement.CARD_ELEMENT,
            SensorsLogConst.ClickAction.REDIRECT, data.getLogTitle(), data.getActionUrl(), data);
        NavigationHelper.openDetail(context(), dataListHelper, followCardModel, 0);
      }
    });

    processVideoView(view(), dataListHelper, data, followCardModel);
  }

  /**
   * Fails with a ClassCastException if the page context is not an EyepetizerPageContext. Every
   * list update in this class goes through it.
   */
  public DataListHelper getDataListHelper() {
    return ((EyepetizerPageContext) pageContext()).getDataListHelper();
  }

  /**
   * Releases both child presenters. Either can be null if bind returned early before creating it.
   */
  @Override
  public void unbind() {
    if (videoPresenter != null) {
      videoPresenter.unbindModel();
    }
    if (headerPresenter != null) {
      headerPresenter.unbindModel();
    }
  }

  /**
   * Sets up duration, live badge and the action menu. The menu is built only when both the action
   * view and a helper are present.
   */
  void processVideoView(View view, final DataListHelper helper, final VideoModel model, final FollowCardModel followCardModel) {
    View liveView = view.findViewById(R.id.live);
    View actionView = view.findViewById(R.id.action);
    View coverView = view.findViewById(R.id.video_cover);

    final TextView durationView = (TextView) view.findViewById(R.id.duration);
    if (durationView != null) {
      // A zero or negative duration hides the label, but the text is still set.
      durationView.setVisibility(model.getDuration() > 0 ? View.VISIBLE : View.GONE);
      durationView.setText(TimeFormatter.formatDuration(model.getDuration()));
    }

    if (liveView != null) {
      // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
      // daily and other videos.
      liveView.setVisibility(model.isDaily() ? View.VISIBLE : View.INVISIBLE);
    }
    // The menu items are collected once per bind into a list captured by the click listener. The
    // dialog shows whatever this bind decided, even if the follow state changes later.
    if (actionView != null && helper != null) {
      final VideoModel.Author author = model.getAuthor();
      final List<String> list = new ArrayList<>();
      // Each list type offers a different menu. In every listed case "report" is always last. For
      // the default case the action view keeps its current visibility and the menu stays empty.
      switch (helper.getVideoListType()) {
        case COMMON:
          actionView.setVisibility(View.VISIBLE);
          // Assumes the cover view exists whenever the action view does. Only actionView is
          // null-checked.
          coverView.setClickable(true);

          // "Not interested" and "block user" appear in the common list only when the header
          // allows hiding videos.
          if (followCardModel.getHeader().getShowHateVideo()) {
            list.add(getString(R.string.not_interested));
            if (author != null) {
              list.add(getString(R.string.block_user));
            }
          }

          if (author != null && author.getFollow() != null) {
            // Offers the opposite of the author's current follow state.
            if (author.getFollow().isFollowed()) {
              list.add(getString(R.string.cancel_follow));
            } else {
              list.add(getString(R.string.follow));
            }
          }
          list.add(getString(R.string.report));
          break;
        case FOLLOW:
          actionView.setVisibility(View.VISIBLE);
          coverView.setClickable(true);

          if (author != null) {
            list.add(getString(R.string.block_user));
          }
          if (author != null && author.getFollow() != null) {
            // The follow list always offers unfollow, without checking isFollowed().
            list.add(getString(R.string.cancel_follow));
          }
          list.add(getString(R.string.report));
          break;
        case SELECTED:
          actionView.setVisibility(View.VISIBLE);
          coverView.setClickable(true);

          list.add(getString(R.string.not_interested));
          if (author != null) {
            list.add(getString(R.string.block_user));
          }
          list.add(getString(R.string.report));
          break;
        case SEARCH:
          actionView.setVisibility(View.VISIBLE);
          coverView.setClickable(true);

          list.add(getString(R.string.report));
          break;
        default:
          break;
      }

      actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
              SensorsLogConst.ClickAction.MORE_ACTION, "", "");
          final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
          dialog
              .setItems(list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                  AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
                      SensorsLogConst.ClickAction.MORE_ACTION, String.valueOf(view.getTag()),
                      "");
                  // Items are matched by comparing the clicked view's tag with the localized
                  // labels, so the tags must equal these strings exactly.
                  if (getString(R.string.block_user).equals(String.valueOf(view.getTag()))) {
                    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
                        SensorsLogConst.ClickAction.BLOCK, String.valueOf(view.getTag()),
                        "");
                    if (AccountManager.getInstance().isLoggedIn()) {
                      // The author id is narrowed to int. removeShieldCards compares against the
                      // same narrowed value, so both sides stay consistent.
                      doShield(followCardModel.getModelId(), (int) model.getAuthor().getId());
                    } else {
                      LoginHelper.showLogin(getActivity());
                    }
                  } else if (getString(R.string.report).equals(String.valueOf(view.getTag()))) {
                    VideoFeedbackManager.showFeedback(model, (Activity) context());
                  } else if (getString(R.string.not_interested).equals(
                      String.valueOf(view.getTag()))) {
                    showNoCareDialog(
                        followCardModel.getModelId(), model, followCardModel);
                  } else if (getString(R.string.cancel_follow).equals(
                      String.valueOf(view.getTag()))) {
                    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
                        SensorsLogConst.ClickAction.UNFOLLOW, String.valueOf(view.getTag()),
                        "");
                    if (AccountManager.getInstance().isLoggedIn()) {
                      cancelFollow(followCardModel.getModelId(), author.getFollow(), model);
                    } else {
                      LoginHelper.showLogin(getActivity());
                    }
                  } else if (getString(R.string.follow).equals(
                      String.valueOf(view.getTag()))) {
                    AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
                        SensorsLogConst.ClickAction.FOLLOW, String.valueOf(view.getTag()),
                        "");
                    if (AccountManager.getInstance().isLoggedIn()) {
                      doFollow(followCardModel.getModelId(), author.getFollow(), model);
                    } else {
                      LoginHelper.showLogin(getActivity());
                    }
                  }
                  // The dialog is dismissed after every choice, including when a login prompt is
                  // shown instead.
                  dialog.dismiss();
                }
              })
              .setVideo(model)
              .setTitle(getString(R.string.actions))
              .setButtonText(getString(R.string.cancel))
              .show();
        }
      });
    }
  }

  /**
   * Walks the list from the end so that removing an item does not shift the indices still to be
   * visited.
   */
  void removeShieldCards(int authorId) {
    DataList list = getDataListHelper().getDataList();
    int size = list.size();
    for(int i = size - 1; i >= 0; i --) {
      if (list.getItem(i) instanceof FollowCardModel) {
        FollowCardModel model = (FollowCardModel)list.getItem(i);
        if (model.getHeader() == null) {
          continue;
        }
        FeedModel.Item contentItem = model.getContent();
        if (contentItem == null) {
          continue;
        }
        if (!(contentItem.getData() instanceof VideoModel)) {
          continue;
        }
        VideoModel videoModel = (VideoModel)contentItem.getData();
        if (videoModel.getAuthor() == null) {
          continue;
        }
        if (authorId == (int)videoModel.getAuthor().getId()) {
          ((EyepetizerPageContext) pageContext()).getAdapter();
          // The divider that follows a removed card is removed first, while i + 1 still points at
          // it. Then the card itself is removed by id.
          if (((i + 1) < size) && list.getItem(i + 1) instanceof DividerCardModel) {
            list.removeDividerItem(i + 1);
          }
          getDataListHelper().getDataList().removeItemById(model.getModelId());
        }
      }
    }
  }

  /**
   * Offers four "don't like" reasons, the first naming the first tag or, without tags, the
   * category. Any choice calls hateVideo with the same tag id. The chosen item is only logged.
   */
  void showNoCareDialog(final long modelId, final VideoModel model, final FollowCardModel followCardModel) {
    final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
    List<String> list = new ArrayList<>();
    int tagId = -1;
    if (model.getTags() != null && model.getTags().size() > 0) {
      // A tag id of -1 means no tag. Only a positive id is treated as a tag, both here and in
      // hateVideo.
      tagId = model.getTags().get(0).getId();
    }
    final int finalTagId = tagId;
    String tagName = tagId > 0 ? model.getTags().get(0).getName() : model.getCategory();
    list.add(getString(R.string.f_action_hate_video_tag, tagName));
    list.add(getString(R.string.f_action_hate_video_same_action));
    list.add(getString(R.string.f_action_hate_video_same_content));
    list.add(getString(R.string.f_action_hate_video_no_video_like));
    dialog
        .setItems(list, new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.DONTLIKE, String.valueOf(view.getTag()), "");
            if (AccountManager.getInstance().isLoggedIn()) {
              hateVideo(modelId, model, finalTagId, followCardModel);
            } else {
              LoginHelper.showLogin(getActivity());
            }
            dialog.dismiss();
          }
        })
        .setTitle(context().getString(R.string.actions))
        .setButtonText(context().getString(R.string.i_known))
        .show();
  }

  void hateVideo(final long modelId,
                         final VideoModel model,
                         final int tagId, final FollowCardModel followCardModel) {
    // The reason sent is 4 when a tag id is present and 0 otherwise. For example, a tag id of 12
    // sends reason 4 and -1 sends reason 0.
    int reason = tagId > 0 ? 4 : 0;
    Log.i(TAG, "hateVideo reason: %s videoId: %s modelId: %s tagId: %s ", reason,
        model.getId(), modelId, tagId);

    ApiManager.getShieldApi().hateVideo(reason, model.getId(), tagId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          @Override
          public void onError(int errCode, String errMsg) {
            Log.e(TAG, "hateVideo onError errCode: "
                + errCode + " errMsg: " + errMsg);
            ToastUtil.showText(errMsg);
          }

          @Override
          public void onSuccess(String result) {
            Log.i(TAG, "hateVideo onSuccess " + result);
            // Assumes the divider sits right after the card, at its stored position plus one. The
            // divider is removed before the card so that index is still valid.
            int itemIndex = followCardModel.getPosition() + 1;
            if (itemIndex < getDataListHelper().getDataList().size()) {
              if (getDataListHelper().getDataList().getItem(itemIndex) instanceof DividerCardModel) {
                getDataListHelper().getDataList().removeDividerItem(itemIndex);
              }
            }
            getDataListHelper().getDataList().removeItemById(modelId);
            ToastUtil.showToast(R.string.reported_message);
          }
        });
  }

  void cancelFollow(long modelId,
                            FollowModel follow, final VideoModel videoModel) {
    Log.i(TAG, "cancelFollow : %s ", follow);
    ApiManager.getShieldApi().cancelFollow(follow.getItemType(), follow.getItemId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          @Override
          public void onError(int errCode, String errMsg) {
            Log.e(TAG, "cancelFollow onError errCode: "
                + errCode + " errMsg: " + errMsg);
            // Error code -4 is handled like success: the author is marked unfollowed and the row
            // is refreshed.
            if (errCode == -4) {
              videoModel.getAuthor().getFollow().setFollowed(false);
              ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
              ToastUtil.showToast(R.string.toast_cancel_follow_successfull);
            } else {
              ToastUtil.showText(errMsg);
            }
          }

          @Override
          public void onSuccess(String result) {
            Log.i(TAG, "cancelFollow onSuccess " + result);
            videoModel.getAuthor().getFollow().setFollowed(false);
            ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
            ToastUtil.showToast(R.string.toast_cancel_follow_successfull);
          }
        });
  }

  void doFollow(long modelId, FollowModel follow, final VideoModel videoModel) {
    Log.i(TAG, "doFollow : %s ", follow);
    ApiManager.getShieldApi().doFollow(follow.getItemType(), follow.getItemId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          @Override
          public void onError(int errCode, String errMsg) {
            // Error code -3 is handled like success: the author is marked followed and the row is
            // refreshed.
            if (errCode == -3) {
              videoModel.getAuthor().getFollow().setFollowed(true);
              ((EyepetizerPageContext) pageContext()).getAdapter()
                  .notifyItemChanged(videoModel.getPosition());
              ToastUtil.showToast(R.string.toast_already_follow);
            } else {
              ToastUtil.showText(errMsg);
            }
          }

          @Override
          public void onSuccess(String result) {
            android.util.Log.e("TAG", "onSuccess " + result);
            videoModel.getAuthor().getFollow().setFollowed(true);
            ((EyepetizerPageContext) pageContext()).getAdapter()
                .notifyItemChanged(videoModel.getPosition());
            ToastUtil.showToast(R.string.toast_already_follow);
          }
        });
  }

  void doShield(long modelId, final int authorId) {
    Log.i(TAG, "doShield authorId: %s modelId: %s", authorId, modelId);

    ApiManager.getShieldApi().addShield("author", authorId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          @Override
          public void onError(int errCode, String errMsg) {
            Log.e(TAG, "addShield onError errCode: "
                + errCode + " errMsg: " + errMsg);
            // Error code -3 is handled like success: this author's cards are removed from the
            // list.
            if (errCode == -3) {
              removeShieldCards(authorId);
              ToastUtil.showToast(R.string.block_author_successful);
            } else {
              ToastUtil.showText(errMsg);
            }
          }

          @Override
          public void onSuccess(String result) {
            Log.i(TAG, "addShield onSuccess " + result);
            removeShieldCards(authorId);
            ToastUtil.showToast(R.string.block_author_successful);
          }
        });
  }

  /**
   * Fails with a ClassCastException if the presenter's context is not an Activity. The dialogs and
   * login prompt need one.
   */
  Activity getActivity() {
    return (Activity) context();
  }
}
