package com.brarofen.eyepetizer.download;

/**
 * Told on the main thread each time a download moves on: it starts, makes progress, pauses,
 * finishes, fails or is deleted (then its status is null).
 */
public interface DownloadListener {

  /**
   * info is the manager's own record, which keeps changing while the download runs.
   */
  void onDownloadChanged(DownloadInfo info);
}
