package com.brarofen.eyepetizer.download;

import android.text.TextUtils;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the newest videos of the daily selection by itself, on Wi-Fi, while the auto download
 * setting is on. A video the user cancelled is not taken again.
 */
public final class AutoDownloadManager {

  public static final String KEY_ENABLED = "ENABLE_AUTO_DOWNLOAD";
  private static final String KEY_CANCELLED = "auto_download_cancelled";
  private static final int MAX_VIDEOS = 3;
  private static final AutoDownloadManager INSTANCE = new AutoDownloadManager();

  private AutoDownloadManager() {
  }

  public static AutoDownloadManager getInstance() {
    return INSTANCE;
  }

  private static DownloadManager manager() {
    return EyepetizerApplication.getInstance().getDownloadManager();
  }

  /** Fetches the selection and starts the downloads of its first videos, when it may. */
  public void checkNewVideos() {
    // On by default: with no saved setting, auto download runs, but only on Wi-Fi.
    if (!PreferenceUtil.getBoolean(KEY_ENABLED, true) || NetworkUtil.getNetworkType() != NetworkUtil.NETWORK_WIFI) {
      return;
    }
    // A failed fetch is dropped; the next call tries again.
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(ApiConfig.SELECTED_URL,
        CommonVideoListModel.class, this::downloadNew, error -> { }));
  }

  private void downloadNew(CommonVideoListModel page) {
    if (page.getItemList() == null) {
      return;
    }
    Set<String> cancelled = cancelled();
    int count = 0;
    for (FeedModel.Item item : page.getItemList()) {
      // Only downloads started now count toward MAX_VIDEOS. A cancelled or already kept video does
      // not use up a slot.
      if (count < MAX_VIDEOS && item != null && item.getData() instanceof VideoModel) {
        VideoModel video = (VideoModel) item.getData();
        // A video the user took by hand is skipped. An existing auto download goes to
        // startDownload again, which restarts it unless it is running or done.
        if (!cancelled.contains(String.valueOf(video.getId())) && manager().getDownloadInfo(DownloadInfo.Type.VIDEO, video.getId()) == null) {
          manager().startDownload(DownloadInfo.Type.AUTO_VIDEO, video, false);
          count++;
        }
      }
    }
  }

  /** The download of the video, taken by hand or by auto download, or null. */
  public DownloadInfo getDownloadInfo(int id) {
    DownloadInfo info = manager().getDownloadInfo(DownloadInfo.Type.VIDEO, id);
    // The user's own download of a video wins over an auto download of the same one.
    return info != null ? info : manager().getDownloadInfo(DownloadInfo.Type.AUTO_VIDEO, id);
  }

  /** Deletes the auto download of the video, and keeps auto download from taking it again. */
  public void cancelTask(int id) {
    manager().deleteDownload(DownloadInfo.Type.AUTO_VIDEO, id);
    Set<String> cancelled = new HashSet<>(cancelled());
    cancelled.add(String.valueOf(id));
    // Ids are kept as one comma-joined string. Their order is lost, which lookups don't need.
    PreferenceUtil.putString(KEY_CANCELLED, TextUtils.join(",", cancelled));
  }

  private static Set<String> cancelled() {
    String saved = PreferenceUtil.getString(KEY_CANCELLED, "");
    Set<String> ids = new HashSet<>();
    // Empty pieces, as from a value never saved, are skipped.
    for (String id : saved.split(",")) {
      if (!id.isEmpty()) {
        ids.add(id);
      }
    }
    return ids;
  }
}
