/*
 * Shows and changes the download state of one bound video through the application's
 * DownloadManager. bind moves this button's listener from the old video's id to the new one, and
 * each change the manager reports comes back through onDownloadChanged to refresh, which rebuilds
 * the text and selected state. Attaching registers and refreshes again; detaching unregisters, so
 * a detached button gets no updates. toggle picks start, pause or a delete prompt from the current
 * status.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadListener;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * A video's download button: it shows how far the video's download got, and toggle() starts,
 * pauses or resumes it, or offers to delete a finished one.
 */
public class DownloadButton extends TextView implements DownloadListener {

  private VideoModel video;

  public DownloadButton(Context context) {
    super(context);
    // No video is bound yet, so this always shows the plain download label.
    refresh();
  }

  public DownloadButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    refresh();
  }

  private static DownloadManager manager() {
    return EyepetizerApplication.getInstance().getDownloadManager();
  }

  public void bind(VideoModel video) {
    if (this.video != null) {
      // Removes the listener from the previous video so its changes stop refreshing this button.
      manager().getDownloadListeners().removeListener(DownloadInfo.Type.VIDEO, this.video.getId(), this);
    }
    this.video = video;
    if (video != null) {
      manager().getDownloadListeners().addListener(DownloadInfo.Type.VIDEO, video.getId(), this);
    }
    refresh();
  }

  /** Shows the state of the bound video's download. */
  public void refresh() {
    DownloadInfo info = video == null ? null : manager().getDownloadInfo(DownloadInfo.Type.VIDEO, video.getId());
    DownloadInfo.Status status = info == null ? null : info.getStatus();
    // No info, or info without a status, shows the same label as never downloaded.
    if (status == null) {
      setText(R.string.download_action);
    } else if (status == DownloadInfo.Status.DOWNLOADING) {
      setText(getContext().getString(R.string.download_progress, info.getProgress()));
    } else {
      // Other statuses are labelled by enum ordinal: a status with ordinal 2 shows
      // download_status[2], so the array must follow the Status order.
      setText(getResources().getStringArray(R.array.download_status)[status.ordinal()]);
    }
    // Selected only when the download has finished.
    setSelected(status == DownloadInfo.Status.SUCCESS);
  }

  public void toggle() {
    if (video == null) {
      return;
    }
    DownloadInfo info = manager().getDownloadInfo(DownloadInfo.Type.VIDEO, video.getId());
    DownloadInfo.Status status = info == null ? null : info.getStatus();
    // A finished download asks first and deletes only on the positive button.
    if (status == DownloadInfo.Status.SUCCESS) {
      new AlertDialog.Builder(getContext())
          .setMessage(R.string.download_delete_ask)
          .setPositiveButton(R.string.download_delete, (dialog, which) ->
              manager().deleteDownload(DownloadInfo.Type.VIDEO, video.getId()))
          .setNegativeButton(R.string.download_keep, null)
          .show();
    } else if (status == DownloadInfo.Status.DOWNLOADING || status == DownloadInfo.Status.WAITING) {
      // Running or queued downloads pause; any other status, including none, starts the download.
      manager().pauseDownload(DownloadInfo.Type.VIDEO, video.getId());
    } else {
      manager().startDownload(DownloadInfo.Type.VIDEO, video, true);
    }
  }

  @Override
  public void onDownloadChanged(DownloadInfo info) {
    refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (video != null) {
      manager().getDownloadListeners().addListener(DownloadInfo.Type.VIDEO, video.getId(), this);
      refresh();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (video != null) {
      manager().getDownloadListeners().removeListener(DownloadInfo.Type.VIDEO, video.getId(), this);
    }
    super.onDetachedFromWindow();
  }
}
