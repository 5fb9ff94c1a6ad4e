package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.base.R;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ThirdPartyLoginManager;
import com.brarofen.eyepetizer.manager.VideoFeedbackManager;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.TextViewUtils;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.nirvana.framework.ui.BasePresenter;
import com.brarofen.nirvana.framework.ui.CompositePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for a feed card that pairs a header (tag, author or user follow) with an inline
 * auto-playing video. It registers as a list-state listener on bind and must unregister in unbind,
 * or the page context keeps calling a recycled presenter.
 */
public class AutoPlayFollowCardPresenter extends BasePresenter implements EyepetizerPageContext.ListViewStateListener {
    static final String TAG = AutoPlayFollowCardPresenter.class.getSimpleName();
    CompositePresenter headerPresenter;
    VideoModel video;
    CompositePresenter videoPresenter;
    private boolean isVisible;

    /**
     * isFavo is the target state. It is applied to the model only after a non-null response, and
     * the local optimistic update is done by the caller.
     */
    final void postFavorite(final VideoModel video, final Boolean isFavo, String type) {
        new CollectRequest(video.getId(), isFavo, type).send(new Response.Listener<CollectRequest.CollectResult>() {
            @Override
            public void onResponse(CollectRequest.CollectResult response) {
                if (response != null) {
                    video.setCollected(isFavo.booleanValue());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(2131165542);
            }
        });
    }

    final void showReportReasonDialog(final VideoModel video) {
        List<String> strings = new ArrayList<>();
        strings.add(getString(2131165351));
        strings.add(getString(2131165352));
        strings.add(getString(2131165353));
        strings.add(getString(2131165354));
        final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
        dialog.setItems(strings, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The reason sent is the tag of the clicked row, not its position, so it depends
                // on how ArrayListDialog tags its items.
                AutoPlayFollowCardPresenter.this.ugcReport(video.getModelId(), "ugc_video", String.valueOf(view.getTag()));
                dialog.dismiss();
            }
        }).setTitle(getString(2131165335)).setNegativeButton(getString(2131165725)).show();
    }

    final void ugcDelete(final int id, String type) {
        // The request runs on the io scheduler, and the result is delivered on the main thread. A
        // failure shows its message. On success, event 112 carries the deleted id.
        ApiManager.getUgcApi().ugcDelete(id, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            public void call(Object deleteResult) {
                EventBus.getDefault().post(new Event(112, id));
            }
        }, new Action1<Throwable>() {
            public void call(Throwable error) {
                ToastUtil.show(error.getMessage());
            }
        });
    }

    final void ugcReport(long id, String type, String reason) {
        // The report is fire-and-forget. The result is ignored; a failure shows its message.
        ApiManager.getUgcApi().ugcReport(id, type, reason).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            public void call(Object reportResult) {
            }
        }, new Action1<Throwable>() {
            public void call(Throwable error) {
                ToastUtil.show(error.getMessage());
            }
        });
    }

    @Override
    protected void bind(final Object model) {
        // Registering happens before the model type check, so even a non-matching model adds this
        // listener. unbind removes it the same way.
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext) pageContext()).addListViewStateListener(this);
        }
        if (!(model instanceof AutoPlayFollowCardModel)) {
            return;
        }
        // Every widget below exists only when the card has a header and the content is a
        // VideoModel. Otherwise only the list item binding below runs.
        if (((AutoPlayFollowCardModel) model).getHeader() != null) {
            View header = view().findViewById(2131689634);
            if (header != null) {
                header.setVisibility(View.VISIBLE);
                headerPresenter = ListPresenterFactory.createNoActionPresenter(header, (EyepetizerPageContext) pageContext()).withIconType(new IconTypePresenter());
                headerPresenter.bindData(model);
                FeedModel.Item item = ((AutoPlayFollowCardModel) model).getContent();
                if (item != null && (item.getData() instanceof VideoModel)) {
                    final VideoModel data = (VideoModel) item.getData();
                    final VideoModel.Owner own = data.getOwner();
                    // The video is stored on the presenter so that onPause, userVisibleChanged and
                    // the click handlers can save the playback position and collected state.
                    video = data;
                    // The list position is copied onto the video because notifyItemChanged calls
                    // later use video.getPosition().
                    data.setPosition(((AutoPlayFollowCardModel) model).getPosition());
                    EyepetizerSimpleDraweeView coverView = (EyepetizerSimpleDraweeView) view().findViewById(2131689899);
                    if (coverView != null) {
                        ImageLoader.load(coverView, data.getCoverImageUrl());
                    }
                    final View videoView = view().findViewById(2131689950);
                    if (videoView != null) {
                        data.setHelper(getDataListHelper());
                        data.setParentModel((AutoPlayFollowCardModel) model);
                        videoPresenter = ListPresenterFactory.createElementVideoPresenter(videoView, (EyepetizerPageContext) pageContext());
                        videoPresenter.bindData(data);
                        final String followType = ((AutoPlayFollowCardModel) model).getHeader().getFollowType();
                        videoView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AdTrackManager.getInstance().trackClick(data.getAdTrack());
                                AppUtils.logInnerClick(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, data.getLogTitle(), data.getActionUrl(), data);
                                // User-posted videos open the UGC detail screen directly. Other
                                // types first post event 109 with this card's view, then open the
                                // normal detail screen with the current playback position and list
                                // position.
                                if (followType.equals("user")) {
                                    ActivityStateChecker.openUgcVideoDetail(AutoPlayFollowCardPresenter.this.context(), data);
                                    return;
                                }
                                EventBus.getDefault().post(new Event(109, AutoPlayFollowCardPresenter.this.view()));
                                ActivityStateChecker.openVideoDetail(AutoPlayFollowCardPresenter.this.context(), data.getModelId(), ((AutoPlayFollowCardListItem) AutoPlayFollowCardPresenter.this.view()).getPosition(), ((AutoPlayFollowCardModel) model).getPosition());
                            }
                        });
                        View replayBtn = view().findViewById(2131689759);
                        replayBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (followType.equals("user")) {
                                    UgcDetailReplyActivity.start(AutoPlayFollowCardPresenter.this.context(), data);
                                    return;
                                }
                                EventBus.getDefault().post(new Event(109, AutoPlayFollowCardPresenter.this.view()));
                                ActivityStateChecker.openVideoReplies(AutoPlayFollowCardPresenter.this.context(), data.getModelId(), ((AutoPlayFollowCardListItem) AutoPlayFollowCardPresenter.this.view()).getPosition(), ((AutoPlayFollowCardModel) model).getPosition());
                            }
                        });
                        TextView topLable = (TextView) header.findViewById(R.id.title);
                        TextView titleLable = (TextView) header.findViewById(2131689503);
                        final TextView descriptionView = (TextView) header.findViewById(2131689477);
                        final TextView decorationView = (TextView) header.findViewById(2131689965);
                        TextView tagLable = (TextView) header.findViewById(2131689962);
                        TextView bottomLable = (TextView) view().findViewById(2131689952);
                        TextView postLable = (TextView) header.findViewById(2131689963);
                        TextView midLable = (TextView) header.findViewById(2131689964);
                        bottomLable.setVisibility(View.VISIBLE);
                        bottomLable.setText(TimeFormatter.formatDuration(data.getDuration()));
                        String content = video.getDescription();
                        // decorationView starts hidden in both branches. The not-expanded branch
                        // shows it only when the text needs more room.
                        if (video.isExpended()) {
                            decorationView.setVisibility(View.GONE);
                            descriptionView.setMaxLines(100);
                        } else {
                            decorationView.setVisibility(View.GONE);
                            descriptionView.setMaxLines(4);
                            // show the expand button only when the description overflows the screen width minus margins
                            if (TextViewUtils.exceedsMaxLines(descriptionView, content, AppUtils.screenWidth() - (((int) AppUtils.dpToPx(16.0f)) << 1))) {
                                decorationView.setVisibility(View.VISIBLE);
                                decorationView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        v.setVisibility(View.GONE);
                                        AutoPlayFollowCardPresenter.this.video.setExpended(true);
                                        descriptionView.setMaxLines(100);
                                        // The expanded flag lives on the model so a rebind keeps
                                        // 100 lines instead of the collapsed 4. The adapter
                                        // refresh shifts the video position by the header rows, as
                                        // the favorite path does.
                                        AutoPlayFollowCardPresenter.this.getEyepetizerAdapter().notifyItemChanged(AutoPlayFollowCardPresenter.this.video.getPosition() + AutoPlayFollowCardPresenter.this.getEyepetizerAdapter().getHeaderCount());
                                    }
                                });
                            }
                        }
                        // Header text depends on followType. "author" and "tag" show the tag name
                        // in #...#, and "user" shows the issuer name. Any other value leaves the
                        // labels as they were from the previous bind of this recycled view.
                        if (followType.equals("author")) {
                            if (data.getAuthor() != null) {
                                // When an author exists, the author name replaces the tag line and
                                // the post and tag labels are hidden.
                                tagLable.setVisibility(View.GONE);
                                postLable.setVisibility(View.GONE);
                                topLable.setText(data.getAuthor().getName());
                                midLable.setText("发布：");
                            } else {
                                postLable.setVisibility(View.VISIBLE);
                                tagLable.setVisibility(View.VISIBLE);
                                topLable.setText("#" + ((AutoPlayFollowCardModel) model).getHeader().getTagName() + "#");
                            }
                            midLable.setText("发布：");
                            titleLable.setText(data.getTitle());
                            descriptionView.setText(data.getDescription());
                            descriptionView.setVisibility(View.VISIBLE);
                        } else if (followType.equals("tag")) {
                            topLable.setText("#" + ((AutoPlayFollowCardModel) model).getHeader().getTagName() + "#");
                            titleLable.setText(data.getTitle());
                            descriptionView.setText(data.getDescription());
                            midLable.setText("发布：");
                            descriptionView.setVisibility(View.VISIBLE);
                            if (data.getAuthor() != null) {
                                postLable.setText("@" + data.getAuthor().getName());
                            } else {
                                postLable.setText("");
                            }
                            postLable.setVisibility(View.VISIBLE);
                            tagLable.setVisibility(View.VISIBLE);
                        } else if (followType.equals("user")) {
                            topLable.setText(((AutoPlayFollowCardModel) model).getHeader().getIssuerName());
                            tagLable.setVisibility(View.GONE);
                            postLable.setVisibility(View.GONE);
                            titleLable.setText(data.getTitle());
                            midLable.setText("发布：");
                            if (TextUtils.isEmpty(data.getDescription())) {
                                descriptionView.setVisibility(View.GONE);
                            } else {
                                descriptionView.setVisibility(View.VISIBLE);
                                descriptionView.setText(data.getDescription());
                            }
                        }
                        // This debug config replaces the top label with the presenter class name,
                        // overriding whatever was set above.
                        if (GlobalConfig.isNeedShowCardName()) {
                            topLable.setText(TAG);
                        }
                        ((TextView) view().findViewById(2131689955)).setText(data.getConsumption().getCollectionCount() + "");
                        ((TextView) view().findViewById(2131689956)).setText(data.getConsumption().getReplyCount() + "");
                        ((TextView) view().findViewById(2131689957)).setText(TimeFormatter.formatTime(((AutoPlayFollowCardModel) model).getHeader().getTime()));
                        // Menu entries are matched below by their string text, read from the
                        // clicked row's tag, not by position. The labels built here and the checks
                        // in onItemClick must use the same string resources.
                        view().findViewById(2131689959).setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                Log.e(AutoPlayFollowCardPresenter.TAG, "onClick: pos : " + ((AutoPlayFollowCardModel) model).getPosition());
                                List<String> strings = new ArrayList<>();
                                if (followType.equals("user")) {
                                    // The delete option appears only when the logged-in user id
                                    // equals the owner uid as text. Every other user gets the
                                    // report option. own comes from data.getOwner() with no null
                                    // check, so a user card without an owner fails here.
                                    if (AccountManager.getInstance().getUserId().equals(own.getUid() + "")) {
                                        strings.add(AutoPlayFollowCardPresenter.this.getString(2131165720));
                                    } else {
                                        strings.add(AutoPlayFollowCardPresenter.this.getString(2131165724));
                                    }
                                    strings.add(AutoPlayFollowCardPresenter.this.getString(2131165727));
                                } else {
                                    strings.add(AutoPlayFollowCardPresenter.this.getString(2131165347));
                                }
                                AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");
                                final ArrayListDialog dialog = new ArrayListDialog((Activity) AutoPlayFollowCardPresenter.this.context());
                                dialog.setItems(strings, new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, String.valueOf(view.getTag()), "");
                                        if (AutoPlayFollowCardPresenter.this.getString(2131165347).equals(String.valueOf(view.getTag()))) {
                                            VideoFeedbackManager.showFeedback(data, (Activity) AutoPlayFollowCardPresenter.this.context());
                                        } else if (AutoPlayFollowCardPresenter.this.getString(2131165727).equals(String.valueOf(view.getTag()))) {
                                            ThirdPartyLoginManager.share(data, (Activity) AutoPlayFollowCardPresenter.this.context());
                                        } else if (AutoPlayFollowCardPresenter.this.getString(2131165720).equals(String.valueOf(view.getTag()))) {
                                            AutoPlayFollowCardPresenter.this.ugcDelete(data.getId(), "ugc_video");
                                        } else if (AutoPlayFollowCardPresenter.this.getString(2131165724).equals(String.valueOf(view.getTag()))) {
                                            AutoPlayFollowCardPresenter.this.showReportReasonDialog(data);
                                        }
                                        dialog.dismiss();
                                    }
                                }).setVideo(data).setTitle(AutoPlayFollowCardPresenter.this.getString(2131165335)).setNegativeButton(AutoPlayFollowCardPresenter.this.getString(2131165532)).show();
                            }
                        });
                        ((ImageView) view().findViewById(2131689954)).setImageResource(data.isCollected() ? 2130837681 : 2130837680);
                        view().findViewById(2131689953).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // z is the requested new state, the opposite of the current
                                // collected flag.
                                boolean ff = data.isCollected();
                                boolean z = !ff;
                                if (AccountManager.getInstance().isLoggedIn()) {
                                    String type = "video";
                                    if (followType.equals("user")) {
                                        type = "ugc_video";
                                    }
                                    AutoPlayFollowCardPresenter.this.postFavorite(data, z, type);
                                    // Counts move by exactly one per tap. The count is not
                                    // clamped, so a stale zero with collected set would go to -1.
                                    int favoNum = AutoPlayFollowCardPresenter.this.video.getConsumption().getCollectionCount();
                                    if (z) {
                                        AutoPlayFollowCardPresenter.this.video.getConsumption().setCollectionCount(favoNum + 1);
                                    } else {
                                        AutoPlayFollowCardPresenter.this.video.getConsumption().setCollectionCount(favoNum - 1);
                                    }
                                    AutoPlayFollowCardPresenter.this.video.setCollected(z);
                                    // When the adapter has header rows, list positions are shifted
                                    // by the header count. For example, with 1 header and video
                                    // position 3, row 4 is refreshed. Without the offset the wrong
                                    // row would redraw.
                                    int headerCount = AutoPlayFollowCardPresenter.this.getEyepetizerAdapter().getHeaderCount();
                                    if (headerCount > 0) {
                                        AutoPlayFollowCardPresenter.this.getEyepetizerAdapter().notifyItemChanged(AutoPlayFollowCardPresenter.this.video.getPosition() + headerCount);
                                        return;
                                    } else {
                                        AutoPlayFollowCardPresenter.this.getEyepetizerAdapter().notifyItemChanged(AutoPlayFollowCardPresenter.this.video.getPosition());
                                        return;
                                    }
                                }
                                // Reached only when not logged in, since both logged-in branches
                                // return. Nothing is sent or counted in that case.
                                LoginNavigator.navigateToLogin((Activity) AutoPlayFollowCardPresenter.this.view().getContext());
                            }
                        });
                    }
                }
            }
            // The list item gets the model on every bind with a header, even when the content is
            // not a video.
            if (view() instanceof AutoPlayFollowCardListItem) {
                ((AutoPlayFollowCardListItem) view()).bindModel((AutoPlayFollowCardModel) model);
            }
        }
    }

    public DataListHelper getDataListHelper() {
        return ((EyepetizerPageContext) pageContext()).getDataListHelper();
    }

    public EyepetizerAdapter getEyepetizerAdapter() {
        return ((EyepetizerPageContext) pageContext()).getAdapter();
    }

    @Override
    public void onPause() {
        // On pause, the player's current position is saved onto the model so a later bind or
        // detail screen can resume from it. isVisible is cleared so onResume does not restart a
        // card that was hidden meanwhile.
        if (view() instanceof AutoPlayFollowCardListItem) {
            ((AutoPlayFollowCardListItem) view()).pause();
            this.isVisible = false;
            if (this.video != null) {
                this.video.setCurrentVideoPosition(((AutoPlayFollowCardListItem) view()).getPosition());
            }
        }
    }

    @Override
    public void onResume() {
        // Playback resumes only if the card was last reported visible and the item itself agrees
        // it should play.
        if (view() instanceof AutoPlayFollowCardListItem && this.isVisible && ((AutoPlayFollowCardListItem) view()).shouldPlay()) {
            ((AutoPlayFollowCardListItem) view()).play();
        }
    }

    @Override
    public void unbind() {
        // Child presenters are unbound before the listener is removed. Both may be null if bind
        // returned early.
        if (this.videoPresenter != null) {
            this.videoPresenter.unbindData();
        }
        if (this.headerPresenter != null) {
            this.headerPresenter.unbindData();
        }
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext) pageContext()).removeListViewStateListener(this);
        }
    }

    @Override
    public void userVisibleChanged(boolean isVisible) {
        // isVisible is stored even when the view is not a list item, so onResume uses the latest
        // visibility.
        this.isVisible = isVisible;
        if (view() instanceof AutoPlayFollowCardListItem) {
            AutoPlayFollowCardListItem item = (AutoPlayFollowCardListItem) view();
            if (isVisible) {
                if (item.shouldPlay()) {
                    item.play();
                }
            } else {
                // Hiding the card pauses it and records the playback position, the same way
                // onPause does.
                item.pause();
                if (this.video != null) {
                    this.video.setCurrentVideoPosition(item.getPosition());
                }
            }
        }
    }
}
