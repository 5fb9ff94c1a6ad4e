package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorView;
import com.brarofen.eyepetizer.ui.view.VerticalOverScrollDetectRecyclerView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Shows the videos related to one video over a blurred copy of that video's cover.
 */
public class DetailMoreFragment extends CommonVideoListFragment {
    @BindView
    View backIcon;
    @BindView
    SimpleDraweeView background;
    @BindView
    TextView titleTextView;
    private VideoModel video;

    /**
     * Returns null when the bundle has no video. Callers must check the result before adding the
     * fragment.
     */
    public static DetailMoreFragment newInstance(Bundle bundle) {
        DetailMoreFragment fragment = new DetailMoreFragment();
        VideoModel video = (VideoModel) bundle.getSerializable("argu_video_model");
        if (video == null) {
            return null;
        }
        // The related-list endpoint is built from the video id. For id 42 it becomes BASE_URL +
        // "/video/42/detail/related".
        bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, ApiConfig.BASE_URL + "/video/" + video.getId() + "/detail/related"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final NetworkErrorTipView getNetworkErrorView() {
        NetworkErrorView networkErrorView = (NetworkErrorView) super.getNetworkErrorView();
        // The background is removed, presumably so the blurred cover behind it stays visible.
        networkErrorView.setBackgroundDrawable(null);
        return networkErrorView;
    }

    @Override
    protected final int getLayoutId() {
        return 2130903154;
    }

    @Override
    public final String getPageName() {
        // This stays valid before onCreateView has set video, because a missing video is logged
        // with the id "null".
        return EyepetizerLogger.PageNames.DETAIL_MORE + "?id=" + (this.video == null ? "null" : this.video.getModelId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.video = (VideoModel) bundle.getSerializable("argu_video_model");
            // This assumes the arguments still carry the video that newInstance checked. A null
            // video or cover would throw here.
            ImageLoader.load(this.background, this.video.getCover().getBlurred());
            this.titleTextView.setText(this.video.getTitle());
        }
        // throttleFirst keeps only the first back tap in each 2-second window, so repeated taps
        // act once.
        RxView.clicks(this.backIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new BackIconSubscriber(this));
        if (this.recycleView instanceof VerticalOverScrollDetectRecyclerView) {
            ((VerticalOverScrollDetectRecyclerView) this.recycleView).setCallback(new ScrollCallback(this));
        }
        return view;
    }

    /** The back icon closes the screen. */
    static final class BackIconSubscriber implements Action1<Void> {
        private final DetailMoreFragment fragment;

        BackIconSubscriber(DetailMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Void click) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    /** A fling down past the top of the list closes the screen. */
    static final class ScrollCallback implements VerticalOverScrollDetectRecyclerView.OverScrollListener {
        private final DetailMoreFragment fragment;

        ScrollCallback(DetailMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTopOverScroll() {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
