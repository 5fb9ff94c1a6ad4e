/*
 * Extends the video card with a status button, whose text comes from AutoDownloadManager's
 * download record for the video's id.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.AutoDownloadManager;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * A video kept on the device: the video card with the state of its download on a button.
 */
class VideoDownloadPresenter extends VideoCardPresenter {

  /**
   * Looked up on the first bind and reused on later ones.
   */
  protected TextView downloadStatusBtn;

  @Override
  protected void bind(Model model) {
    super.bind(model);
    // The card is filled first. Only a VideoModel has a status looked up, but the button is found
    // for any model.
    findViews();
    if (model instanceof VideoModel) {
      renderStatusButton(AutoDownloadManager.getInstance().getDownloadInfo(((VideoModel) model).getId()));
    }
  }

  protected void findViews() {
    if (downloadStatusBtn == null) {
      downloadStatusBtn = (TextView) findViewById(R.id.download_status);
    }
  }

  protected void renderStatusButton(DownloadInfo info) {
    // With no record or no status the button is left blank. Otherwise its text is the
    // download_status array entry at the status's ordinal, so that array needs one entry per
    // Status constant, in the same order.
    DownloadInfo.Status status = info == null ? null : info.getStatus();
    downloadStatusBtn.setText(status == null ? ""
        : downloadStatusBtn.getResources().getStringArray(R.array.download_status)[status.ordinal()]);
  }
}
