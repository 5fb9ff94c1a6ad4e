/*
 * Shows one video from a list as a header cover. The video's homepage image is replaced by the
 * locally downloaded video, playing in a loop, while the page is both resumed and visible to the
 * user. updatePlayback decides whether playback runs. onResume, onPause, setUserVisibleHint and a
 * finished download all call it. When there is no local file, it starts or pauses the download
 * through the download manager. Exposure is logged through LogModel when the page becomes visible,
 * and a tap opens the video's detail.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadListener;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePageHeaderCoverFragment extends BaseLoggerFragment {
    @BindView(R.id.cover) SimpleDraweeView cover;
    @BindView(R.id.videoView) VrSwitchVideoView videoView;

    /**
     * Index into videoList, also reported as the log index.
     */
    int position;
    VideoModel videoModel;
    List<VideoModel> videoList;
    DataListHelper dataListHelper;
    private static String TAG = HomePageHeaderCoverFragment.class.getSimpleName();

    /**
     * Built once per fragment; its getters read videoModel and position when called, so it reports
     * whatever the current view has loaded.
     */
    LogModel logModel = new LogModel();

    /**
     * Follows onResume and onPause; playback needs this and the user-visible hint together.
     */
    private boolean isResumed;
    /**
     * True from starting a local file until updatePlayback stops it; a playback error does not
     * reset it.
     */
    private boolean isPlaying;

    private static final DownloadInfo.Type downloadType = DownloadInfo.Type.TOP_ISSUE_VIDEO;
    /**
     * One listener object per fragment, so the remove-then-add in onCreateView always matches the
     * same instance.
     */
    private final DownloadListener downloadListener = new CoverDownloadListener(this);

    public static Fragment newInstance(List<VideoModel> videoList, int pos) {
        HomePageHeaderCoverFragment fragment = new HomePageHeaderCoverFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList, which is Serializable, before it goes into the
        // bundle; pos must be a valid index, because onCreateView calls videoList.get(pos).
        bundle.putSerializable("arg_key_video_list", new ArrayList<>(videoList));
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Key that identifies this fragment instance.
    static String getInstanceKey(HomePageHeaderCoverFragment fragment) {
        // Class simple name followed by the decimal hashCode(), so two live fragments get
        // different keys as far as their hash codes differ.
        return fragment.getClass().getSimpleName() + fragment.hashCode();
    }

    private void logExposure() {
        // Called from both onResume and setUserVisibleHint, so a page that becomes visible while
        // resumed may log an exposure from each call.
        if (getUserVisibleHint()) {
            AppUtils.logShow(logModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_cover_layout, container, false);
        ButterKnife.bind(this, view);

        // The list and position are read from the arguments on every view creation, not once in
        // onCreate.
        videoList = (List<VideoModel>) getArguments().getSerializable("arg_key_video_list");
        position = getArguments().getInt("position");
        // An empty or missing list leaves videoModel null, and the early return below then skips
        // the image, the click listener and the download listener.
        if (!CollectionUtils.isEmpty(videoList)) {
            videoModel = videoList.get(position);
        }

        if (videoModel == null || videoModel.getCover() == null) {
            return view;
        }

        Log.d(TAG, "onCreateView: " + videoModel.getCover().getHomepage());
        ImageLoader.loadImage(cover, videoModel.getCover().getHomepage());
        view.setOnClickListener(new CoverClickListener(this));

        // Removing before adding keeps a single registration when the view is recreated, since the
        // listener is the same object each time.
        EyepetizerApplication.getInstance().getDownloadManager().getDownloadListeners()
            .removeListener(downloadType, videoModel.getModelId(), downloadListener);
        EyepetizerApplication.getInstance().getDownloadManager().getDownloadListeners()
            .addListener(downloadType, videoModel.getModelId(), downloadListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Playback stops before the view goes away, and the listener removal mirrors the
        // registration in onCreateView.
        if (videoView != null) {
            videoView.stopVideo();
        }
        if (videoModel != null) {
            EyepetizerApplication.getInstance().getDownloadManager().getDownloadListeners()
                .removeListener(DownloadInfo.Type.TOP_ISSUE_VIDEO, videoModel.getModelId(),
                    downloadListener);
        }
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        // The flag is cleared before updatePlayback runs, so the call sees the pause and stops the
        // video and the download.
        isResumed = false;
        updatePlayback();
    }

    @Override public void onResume() {
        super.onResume();
        isResumed = true;
        updatePlayback();
        logExposure();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first view exists, videoModel is still null and isResumed is false, so this
        // call changes nothing.
        updatePlayback();
        logExposure();
    }

    final void updatePlayback() {
        // Playback needs all three: user-visible, resumed and a model. Visible and resumed with a
        // SUCCESS download whose file exists plays that file. The same state with the file deleted
        // removes the record and starts a new download, and the video then plays when
        // CoverDownloadListener sees SUCCESS.
        if (getUserVisibleHint() && isResumed && videoModel != null) {
            // While already playing, repeated calls do nothing, so the video is not restarted.
            if (!isPlaying) {
                String localVideoFilePath = null;
                DownloadInfo downloadInfo = EyepetizerApplication.getInstance().getDownloadManager()
                    .getDownloadInfo(DownloadInfo.Type.TOP_ISSUE_VIDEO, videoModel.getId());
                if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.Status.SUCCESS) {
                    File downloadFile = new File(downloadInfo.filePath);
                    if (downloadFile.exists() && downloadFile.canRead()) {
                        localVideoFilePath = downloadFile.getPath();
                    } else {
                        // A successful record whose file is gone or unreadable is deleted, so
                        // localVideoFilePath stays null and the download starts again below.
                        EyepetizerApplication.getInstance().getDownloadManager()
                            .deleteDownload(downloadInfo.type, downloadInfo.id);
                    }
                }
                if (!TextUtils.isEmpty(localVideoFilePath)) {
                    Log.d(TAG, "tryPlayOrPauseVideo: start " + videoModel.getTitle());
                    videoView.setVideoSource(localVideoFilePath);
                    videoView.playVideo();
                    // INVISIBLE rather than GONE keeps the cover's layout space while the video
                    // plays.
                    cover.setVisibility(View.INVISIBLE);
                    videoView.setStateChangeListener(new CoverVideoStateListener(this));
                    isPlaying = true;
                } else if (videoModel != null) {
                    EyepetizerApplication.getInstance().getDownloadManager()
                        .startDownload(downloadType, videoModel.getModelId(), false);
                }
            }
        } else {
            // The state listener is detached before stopVideo, so states raised by stopping cannot
            // reach the looping listener and restart the clip.
            if (isPlaying) {
                Log.d(TAG, "tryPlayOrPauseVideo: stop " + videoModel.getTitle());
                isPlaying = false;
                videoView.setStateChangeListener(null);
                videoView.stopVideo();
                cover.setVisibility(View.VISIBLE);
            }
            // The download is paused whenever the page is hidden or paused, whether or not a video
            // was playing.
            if (videoModel != null) {
                EyepetizerApplication.getInstance().getDownloadManager()
                    .pauseDownload(downloadType, videoModel.getModelId());
            }
        }
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    /**
     * Inner rather than static, because it reads the enclosing fragment's videoModel and position
     * at log time.
     */
    class LogModel extends Model {
        private LogModel() {}

        @Override
        public String getLogId() {
            if (videoModel != null) {
                return String.valueOf(videoModel.getModelId());
            }
            return "0";
        }

        @Override
        public int getLogIndex() {
            return position;
        }

        @Override
        public String getLogTitle() {
            return videoModel != null ? videoModel.getTitle() : "";
        }

        @Override
        public String getLogType() {
            return "dynamic_video_card";
        }

        @Override
        public TemplateType getModelType() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return "";
        }
    }

    public final Bitmap getCoverBitmap() {
        // A visible cover is snapshotted from its drawing cache, which is copied with createBitmap
        // because disabling the cache right after releases it; a missing or recycled cache gives
        // null. While the video shows, the frame comes from the video view.
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setDrawingCacheEnabled(true);
            cover.buildDrawingCache();
            Bitmap bitmap = cover.getDrawingCache();
            Bitmap result = bitmap != null && !bitmap.isRecycled() ? Bitmap.createBitmap(bitmap) : null;
            cover.setDrawingCacheEnabled(false);
            return result;
        } else {
            return videoView.getBitmap();
        }
    }

    /** The cover's video downloaded: it plays if the page shows. */
    static final class CoverDownloadListener implements DownloadListener {
        private final HomePageHeaderCoverFragment fragment;

        CoverDownloadListener(HomePageHeaderCoverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDownloadChanged(DownloadInfo info) {
            // Any status other than SUCCESS is ignored, and so is a success that arrives after
            // videoView has been cleared.
            if (info.getStatus() == DownloadInfo.Status.SUCCESS && fragment.videoView != null) {
                fragment.updatePlayback();
            }
        }
    }

    /** A tap opens the video's detail. */
    static final class CoverClickListener implements View.OnClickListener {
        private final HomePageHeaderCoverFragment fragment;

        CoverClickListener(HomePageHeaderCoverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // videoModel is read when the tap happens.
            ActivityStateChecker.openVideoDetail(fragment.getActivity(), fragment.videoModel);
        }
    }

    /** The video plays over and over; if it fails, the cover shows again. */
    static final class CoverVideoStateListener implements PlayerEngine.StateListener {
        private final HomePageHeaderCoverFragment fragment;

        CoverVideoStateListener(HomePageHeaderCoverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(int state) {
            // On completion the clip is rewound and started again. On error only the cover is
            // shown, and isPlaying stays true, so updatePlayback does not retry until the page is
            // paused or hidden.
            if (state == PlayerEngine.STATE_COMPLETED) {
                fragment.videoView.seekTo(0);
                fragment.videoView.playVideo();
            } else if (state == PlayerEngine.STATE_ERROR) {
                fragment.cover.setVisibility(View.VISIBLE);
            }
        }
    }
}
