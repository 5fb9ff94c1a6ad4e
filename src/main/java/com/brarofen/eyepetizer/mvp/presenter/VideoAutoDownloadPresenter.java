/*
 * Adds a cancel action to the download row used for auto-downloaded videos. findViews wires up the
 * status text once; tapping it cancels the auto task for the bound video, shows a long toast and
 * removes the item from the page's list. renderStatusButton lets the parent render first, then
 * shows the status text instead of the button once the download has succeeded.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.AutoDownloadManager;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtil;

public class VideoAutoDownloadPresenter extends VideoDownloadPresenter {

  private TextView downloadStatusText;

  @Override protected void bind(Model model) {
    super.bind(model);
  }

  @Override protected void findViews() {
    super.findViews();
    // The null check limits the lookup and listener to the first call, so later calls keep the
    // existing view and listener.
    if (downloadStatusText == null) {
      downloadStatusText = view().findViewById(R.id.downloadStatusText);
      downloadStatusText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          VideoModel videoModel = (VideoModel) model();
          AutoDownloadManager.getInstance().cancelTask(videoModel.getId());
          CommonUtil.showToastLong(EyepetizerApplication.getInstance().
              getString(R.string.auto_download_cancelled));
          page().getAdapter().removeData(videoModel);
        }
      });
    }
  }

  @Override protected void renderStatusButton(DownloadInfo info) {
    super.renderStatusButton(info);
    // Only SUCCESS shows the text; null info, a null status or any other status bring the button
    // back.
    if (info != null && info.getStatus() != null && info.getStatus() == DownloadInfo.Status.SUCCESS) {
      downloadStatusBtn.setVisibility(View.GONE);
      downloadStatusText.setVisibility(View.VISIBLE);
    } else {
      downloadStatusBtn.setVisibility(View.VISIBLE);
      downloadStatusText.setVisibility(View.GONE);
    }
  }


}
