package com.brarofen.eyepetizer.download;

import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * One video file that the app keeps on the device: where it comes from, where it goes, how far it
 * got, and the video it is of.
 */
public class DownloadInfo {

  /** Why the file is kept: the user asked for it, auto download took it, or the home cover plays it. */
  public enum Type {
    VIDEO, AUTO_VIDEO, TOP_ISSUE_VIDEO
  }

  public enum Status {
    WAITING, DOWNLOADING, PAUSED, SUCCESS, FAILED
  }

  public Type type;
  public long id;
  public String url;
  public String filePath;
  public long totalBytes;
  public long downloadedBytes;
  public Video video;
  /**
   * Only the download package sets it. It is null once the download is deleted.
   */
  Status status;

  public Status getStatus() {
    return status;
  }

  /** How much of the file is here, from 0 to 100. */
  public int getProgress() {
    if (status == Status.SUCCESS) {
      return 100;
    }
    // Whole percent: 3 MB of 12 MB gives 25. An unknown total (0) gives 0 until the download is
    // done.
    return totalBytes <= 0 ? 0 : (int) (downloadedBytes * 100 / totalBytes);
  }

  public VideoModel getVideoModel() {
    return video == null ? null : video.convertToVideoModel();
  }
}
