package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.util.AppUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.download.DownloadStorage;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.model.UgcStateChangeEvent;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen view of one picture card: it shows the owner, labels and counters, offers like,
 * reply, share, report and download actions, and when its view is destroyed it posts the final
 * like, reply and follow state back with the card position.
 */
public class PictureDetailFragment extends BaseLoggerFragment {
    static final String TAG = PictureDetailFragment.class.getSimpleName();

    @BindView PhotoView pictureView;
    @BindView ImageView detailClose;
    @BindView ImageView detailMore;
    @BindView RelativeLayout header;
    @BindView CustomFontTextView description;
    @BindView CustomFontTextView txtActionFavorites;
    @BindView CustomFontTextView txtActionReply;
    @BindView CustomFontTextView txtActionOffline;
    @BindView ImageView txtActionShare;
    @BindView LinearLayout txtActionContainer;
    @BindView LinearLayout footer;
    @BindView RelativeLayout container;
    @BindView ImageView ivLike;
    @BindView LinearLayout likeLayout;
    @BindView ImageView ivReply;
    @BindView LinearLayout replyLayout;
    @BindView ImageView ivDownload;
    @BindView LinearLayout downloadLayout;
    @BindView EyepetizerSimpleDraweeView avatar;
    @BindView CustomFontTextView title;
    @BindView FollowButton actionFollow;
    @BindView ViewStub viewStubNoPicture;
    @BindView LinearLayout ownerInfo;
    @BindView LinearLayout labelContainer;
    @BindView View divider;

    private PictureFollowCardModel followCardModel;
    UgcPictureModel ugcPicture;
    FollowModel followModel;
    private boolean controlsVisible = true;
    private Unbinder unbinder;
    int position;

    /**
     * The bundle should carry the card under "argu_picture_follow_card_detail" and its list
     * position under "argu_ugc_follow_card_pos"; onActivityCreated reads both keys.
     */
    public static com.brarofen.eyepetizer.ui.fragment.PictureDetailFragment newInstance(Bundle bundle) {
        com.brarofen.eyepetizer.ui.fragment.PictureDetailFragment fragment = new com.brarofen.eyepetizer.ui.fragment.PictureDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    protected static void runAction(Action action, View view) {
        action.run(view);
    }

    UgcPictureModel.Owner owner;

    /**
     * The icon depends only on isCollected(). The count text is taken from the model, so the
     * caller must update the model before calling this.
     */
    private void updateLikeState(UgcPictureModel ugcPictureModel) {
        int drawable = (!ugcPictureModel.isCollected() ? 2130837722 : 2130837681);
        ivLike.setImageResource(drawable);
        txtActionFavorites.setText(ugcPictureModel.getConsumption().getCollectionCount() + "");
    }

    /**
     * The network call runs on the io scheduler and the result is delivered on the main thread, so
     * ReportSubscriber may touch views.
     */
    private void reportUgc(long id, String resourceType, String reason) {
        ApiManager.getUgcApi()
                .ugcReport(id, resourceType, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ReportSubscriber(this));
    }

    /**
     * Labels are hidden when the card header's follow type is "tag". Null tags and tags with empty
     * names are dropped before counting.
     */
    private void refreshLabels() {
        List<TagModel> tags = new ArrayList<>();
        List<TagModel> rawTags = ugcPicture.getTags();
        String followType = followCardModel.getHeader().getFollowType();
        // getFollowType() is dereferenced without a check, so the card header must carry a follow
        // type.
        if (!CollectionUtils.isEmpty((Collection) rawTags) && !followType.equals("tag")) {
            for (TagModel model: rawTags) {
                if (model != null && !TextUtils.isEmpty(model.getName())) {
                    tags.add(model);
                }
            }
        }

        if (CollectionUtils.isEmpty((Collection) tags)) {
            labelContainer.setVisibility(View.GONE);
        } else {
            // At most three labels are shown
            int currentSize;
            if (tags.size() < 3) {
                currentSize = tags.size();
            } else {
                currentSize = 3;
            }
            // Child views are reused. Only the difference is added or removed. For example, with 5
            // existing children and 2 tags, l is -3, so three children are removed from the front.
            // With 1 child and 3 tags, l is 2, so two children are added.
            int l = currentSize - labelContainer.getChildCount();
            if (l > 0) {
                for (int i = 0; i < l; i++) {
                    // Each new label gets a width of dpToPx(60.0f) and a right margin of dpToPx(5.0f), as
                    // returned by AppUtils.dpToPx.
                    View child = AppUtils.inflate(labelContainer.getContext(), 2130903267);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            (int) AppUtils.dpToPx(60.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, (int)AppUtils.dpToPx(5.0f), 0);
                    child.setLayoutParams(layoutParams);
                    labelContainer.addView(child);
                }
            } else {
                // Removing at index 0 each time keeps the later children, which are then rebound
                // in the loop below.
                for (int i = 0; i < -l; i++) {
                    labelContainer.removeViewAt(0);
                }
            }
            for (int i = 0; i < currentSize; i++) {
                View view = labelContainer.getChildAt(i);
                TagModel model = tags.get(i);
                // Only TextView children get text and a click listener. Any other child stays as
                // it was but still counts toward currentSize.
                if (view instanceof TextView) {
                    ((TextView)view).setText(model.getName());
                    view.setOnClickListener(new TagClickListener(model));
                }
            }
            labelContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order of the four reasons is the order ReportDialogListener receives them in.
     */
    private void showReportDialog() {
        final List<String> items = new ArrayList<>();
        items.add(getString(2131165351));
        items.add(getString(2131165352));
        items.add(getString(2131165353));
        items.add(getString(2131165354));
        final ArrayListDialog dialog = new ArrayListDialog(getActivity());
        dialog.setItems(items, new ReportDialogListener(this, dialog))
                .setTitle(getString(2131165335))
                .setCancelText(getString(2131165725)).show();
    }

    /**
     * The delete request uses the picture's model id and resource type. DeleteSubscriber gets the
     * result on the main thread.
     */
    private void deleteUgc() {
        ApiManager.getUgcApi()
                .ugcDelete(ugcPicture.getModelId(), ugcPicture.getResourceType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DeleteSubscriber(this));
    }

    /**
     * Nothing happens when the cover URL is empty. If the target file already exists, only a toast
     * is shown and no download starts.
     */
    private void downloadPicture() {
        String coverImageUrl = ugcPicture.getCoverImageUrl();
        if (!TextUtils.isEmpty(coverImageUrl)) {
            File dir = new File(DownloadStorage.getDownloadDirectory());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is derived from the hash of the image URL
            String path = DownloadStorage.getDownloadDirectory() + File.separator + "p_" + coverImageUrl.hashCode()
                    + ".jpg";
            if (!new File(path).exists()) {
                CommonUtils.downloadImage(coverImageUrl, true, new PictureDownloadCallback(this, path));
                return;
            }
            CommonUtils.showToast(getString(2131165652));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new subscriber is registered every time the activity is created; onDestroyView drops it.
        EventBus.getInstance().register(this, new FragmentEventSubscriber(PictureDetailFragment.this));
        Bundle bundle = getArguments();
        if (bundle != null) {
            followCardModel = (PictureFollowCardModel) bundle.getSerializable("argu_picture_follow_card_detail");
            position = bundle.getInt("argu_ugc_follow_card_pos");
            // Without a card, no view is filled in and no request is made.
            if (followCardModel == null) {
                return;
            }
            FeedModel.Item content = followCardModel.getContent();
            if (content != null) {
                // Only UgcPictureModel content fills the screen. For any other content, ugcPicture
                // stays null.
                if (content.getData() instanceof UgcPictureModel) {
                    ugcPicture = (UgcPictureModel) content.getData();
                    owner = ugcPicture.getOwner();
                    if (owner != null) {
                        ImageLoader.load(avatar, owner.getAvatar());
                        title.setText(owner.getNickname());
                        // The follow button appears only when the owner is not the signed-in user.
                        // The uid is compared as a string. In that case followModel is also left
                        // null.
                        if (!AccountManager.getInstance().getUid().equals(owner.getUid() + "")) {
                            actionFollow.setVisibility(View.VISIBLE);
                            followModel = new FollowModel();
                            followModel.setItemType("user");
                            followModel.setItemId(owner.getUid());
                            followModel.setFollowed(owner.isFollowed());
                            actionFollow.setFollowModel(followModel);
                        }
                        // When the description is empty, the divider is hidden along with it.
                        if (!TextUtils.isEmpty(ugcPicture.getDescription())) {
                            description.setText(ugcPicture.getDescription());
                        } else {
                            description.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                        avatar.setOnClickListener(new AvatarClickListener(this));
                    } else {
                        ownerInfo.setVisibility(View.GONE);
                    }
                    ImageLoader.load(pictureView, ugcPicture.getCoverImageUrl());
                    txtActionFavorites.setText(ugcPicture.getConsumption().getCollectionCount() + "");
                    txtActionReply.setText(ugcPicture.getConsumption().getReplyCount() + "");
                    updateLikeState(ugcPicture);
                    refreshLabels();

                    // Fetches the item again as "ugc_picture" by id. The reply is handled by
                    // VideoRequestSubscriber on the main thread.
                    ApiManager.getVideoApi()
                            .requestSingleVideo(ugcPicture.getId(), "ugc_picture")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new VideoRequestSubscriber(PictureDetailFragment.this));
                }
            }
        }
    }

    /**
     * Toggles the header and footer together with a 300 ms alpha fade. Only the alpha changes;
     * visibility is left as it is.
     */
    @OnClick public void onContainerClicked() {
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            ObjectAnimator headAni = ObjectAnimator.ofFloat(header, "alpha", 0.0F, 1.0F);
            ObjectAnimator footerAni = ObjectAnimator.ofFloat(footer, "alpha", 0.0F, 1.0F);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300).play(headAni).with(footerAni);
            animatorSet.start();
        } else {
            ObjectAnimator headAni = ObjectAnimator.ofFloat(header, "alpha", 1.0F, 0.0F);
            ObjectAnimator footerAni = ObjectAnimator.ofFloat(footer, "alpha", 1.0F, 0.0F);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300).play(headAni).with(footerAni);
            animatorSet.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903137, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The posted event carries the current like state and counts. It reports not-followed when no
     * follow button was set up. The position lets the list update the matching card.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, so no view field may be used after this point.
        unbinder.unbind();
        EventBus.getInstance().unregister(this);
        // Without a picture there is no state to send.
        if (ugcPicture == null) {
            return;
        }
        UgcStateChangeEvent event = new UgcStateChangeEvent(
                ugcPicture.isCollected(),
                ugcPicture.getConsumption().getCollectionCount(),
                ugcPicture.getConsumption().getReplyCount(),
                followModel != null? followModel.isFollowed() : false,
                position);
        EventBus.getInstance().post(new Event(111, event));
    }

    @OnClick public void onDetailCloseClicked() {
        getActivity().finish();
    }

    @OnClick public void onDetailMoreClicked() {
        final List<String> items = new ArrayList<>();
        items.add(getString(2131165724));
        final ArrayListDialog dialog = new ArrayListDialog(getActivity());
        dialog.setItems(items, new MoreDialogListener(this, dialog))
                .setTitle(getString(2131165335))
                .setCancelText(getString(2131165532)).show();
    }

    /**
     * The first option depends on whether the signed-in user owns the picture. ShareDialogListener
     * receives the items in this order.
     */
    @OnClick public void onShare() {
        final List<String> items = new ArrayList<>();
        if (owner != null && AccountManager.getInstance().getUid().equals(owner.getUid() + "")) {
            items.add(getString(2131165720));
        } else {
            items.add(getString(2131165724));
        }
        items.add(getString(2131165726));
        final ArrayListDialog dialog = new ArrayListDialog(getActivity());
        dialog.setItems(items, new ShareDialogListener(this, dialog))
                .setShareModel(ugcPicture, true)
                .setTitle(getString(2131165335))
                .setCancelText(getString(2131165532)).show();
    }

    @OnClick public void onDownloadLayoutClicked() {
    }

    /**
     * Asks for the opposite of the current like state. The callbacks get the same model and the
     * requested value to apply.
     */
    @OnClick public void onLikeLayoutClicked() {
        final UgcPictureModel model = ugcPicture;
        final Boolean collect = !ugcPicture.isCollected();
        String resourceType = ugcPicture.getResourceType();
        new CollectRequest(model.getId(), collect, resourceType)
                .execute(new LikeResultCallback(this, model, collect), new LikeErrorCallback());
    }

    @OnClick public void onReplyLayoutClicked() {
        UgcDetailReplyActivity.start(getActivity(), ugcPicture);
    }

    /** A row of the report dialog: the picture is reported with the row's text as the reason. */
    static final class ReportDialogListener implements android.widget.AdapterView.OnItemClickListener {
        private final PictureDetailFragment fragment;
        private final ArrayListDialog dialog;

        ReportDialogListener(PictureDetailFragment fragment, ArrayListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            fragment.reportUgc(fragment.ugcPicture.getModelId(), fragment.ugcPicture.getResourceType(),
                    String.valueOf(parent.getItemAtPosition(position)));
        }
    }

    /** The more menu's one row: report. */
    static final class MoreDialogListener implements android.widget.AdapterView.OnItemClickListener {
        private final PictureDetailFragment fragment;
        private final ArrayListDialog dialog;

        MoreDialogListener(PictureDetailFragment fragment, ArrayListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            fragment.showReportDialog();
        }
    }

    /** The share menu's rows: delete (one's own) or report, then save the picture. */
    static final class ShareDialogListener implements android.widget.AdapterView.OnItemClickListener {
        private final PictureDetailFragment fragment;
        private final ArrayListDialog dialog;

        ShareDialogListener(PictureDetailFragment fragment, ArrayListDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            if (position == 1) {
                fragment.downloadPicture();
            } else if (fragment.getString(2131165720).equals(parent.getItemAtPosition(position))) {
                fragment.deleteUgc();
            } else {
                fragment.showReportDialog();
            }
        }
    }

    static final class ReportSubscriber extends rx.Subscriber<Void> {
        private final PictureDetailFragment fragment;

        ReportSubscriber(PictureDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void onNext(Void done) {
        }

        @Override public void onCompleted() {
            CommonUtils.showToast(fragment.getString(R.string.ugc_report_done));
        }

        @Override public void onError(Throwable e) {
            CommonUtils.showToast(e.getMessage());
        }
    }

    /** A deleted picture leaves the lists (event 112) and its page closes. */
    static final class DeleteSubscriber extends rx.Subscriber<Void> {
        private final PictureDetailFragment fragment;

        DeleteSubscriber(PictureDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void onNext(Void done) {
        }

        @Override public void onCompleted() {
            EventBus.getInstance().post(new Event(112, fragment.ugcPicture.getModelId()));
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }

        @Override public void onError(Throwable e) {
            CommonUtils.showToast(e.getMessage());
        }
    }

    /** The picture as the API has it now: its like state and counts. */
    static final class VideoRequestSubscriber extends rx.Subscriber<com.brarofen.eyepetizer.mvp.model.VideoModel> {
        private final PictureDetailFragment fragment;

        VideoRequestSubscriber(PictureDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void onNext(com.brarofen.eyepetizer.mvp.model.VideoModel video) {
            if (video.getConsumption() == null || fragment.txtActionFavorites == null) {
                return;
            }
            fragment.ugcPicture.setCollected(video.isCollected());
            fragment.ugcPicture.setConsumption(video.getConsumption());
            fragment.txtActionReply.setText(video.getConsumption().getReplyCount() + "");
            fragment.updateLikeState(fragment.ugcPicture);
        }

        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
        }
    }

    /** After a sign-in or out, the like state is the new user's. */
    static final class FragmentEventSubscriber implements EventBus.EventSubscriber {
        private final PictureDetailFragment fragment;

        FragmentEventSubscriber(PictureDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void call(Event event) {
            if (event.getType() == AccountManager.EVENT_LOGIN_STATE_CHANGED && fragment.ugcPicture != null
                    && fragment.getView() != null) {
                ApiManager.getVideoApi().requestSingleVideo(fragment.ugcPicture.getId(), "ugc_picture")
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new VideoRequestSubscriber(fragment));
            }
        }
    }

    static final class TagClickListener implements View.OnClickListener {
        private final TagModel tag;

        TagClickListener(TagModel tag) {
            this.tag = tag;
        }

        @Override public void onClick(View v) {
            com.brarofen.eyepetizer.util.UrlRouter.open(v.getContext(), tag.getActionUrl());
        }
    }

    static final class AvatarClickListener implements View.OnClickListener {
        private final PictureDetailFragment fragment;

        AvatarClickListener(PictureDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void onClick(View v) {
            com.brarofen.eyepetizer.util.UrlRouter.open(v.getContext(), fragment.owner.getActionUrl());
        }
    }

    /** Saves the loaded picture as a JPEG at the path, for the gallery to show. */
    static final class PictureDownloadCallback implements com.brarofen.eyepetizer.util.BitmapLoadListener {
        private final PictureDetailFragment fragment;
        private final String path;

        PictureDownloadCallback(PictureDetailFragment fragment, String path) {
            this.fragment = fragment;
            this.path = path;
        }

        @Override public void onLoadFail(String uri, Throwable t) {
            CommonUtils.showToast(EyepetizerApplication.getResourceString(R.string.save_picture_failed));
        }

        @Override public void onLoadSuccess(String uri, android.graphics.Bitmap loadedImage) {
            if (com.brarofen.base.utils.ImageUtil.saveBitmapToSD(loadedImage, path)) {
                AppUtils.notifyGallery(path);
                CommonUtils.showToast(EyepetizerApplication.getResourceString(R.string.save_picture_done));
            } else {
                onLoadFail(uri, null);
            }
        }
    }

    /** The like went through: the model takes the new state and count, and the icon shows it. */
    static final class LikeResultCallback implements com.android.volley.Response.Listener<CollectRequest.CollectResult> {
        private final PictureDetailFragment fragment;
        private final UgcPictureModel model;
        private final Boolean collect;

        LikeResultCallback(PictureDetailFragment fragment, UgcPictureModel model, Boolean collect) {
            this.fragment = fragment;
            this.model = model;
            this.collect = collect;
        }

        @Override public void onResponse(CollectRequest.CollectResult result) {
            if (result.getErrorCode() != 0) {
                CommonUtils.showToast(result.getErrorMessage());
                return;
            }
            model.setCollected(collect);
            model.getConsumption().setCollectionCount(model.getConsumption().getCollectionCount() + (collect ? 1 : -1));
            if (fragment.ivLike != null) {
                fragment.updateLikeState(model);
            }
        }
    }

    static final class LikeErrorCallback implements com.android.volley.Response.ErrorListener {
        @Override public void onErrorResponse(com.android.volley.VolleyError error) {
            CommonUtils.showToast(EyepetizerApplication.getResourceString(R.string.favorite_network_error));
        }
    }
}
