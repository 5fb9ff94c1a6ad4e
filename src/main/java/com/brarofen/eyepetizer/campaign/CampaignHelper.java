/*
 * Shows a campaign as a two-button dialog over the fragment's activity; the positive button routes
 * the campaign's action URL through UrlRouter, and the negative one only closes the dialog.
 */
package com.brarofen.eyepetizer.campaign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * Shows the campaign that comes with a video over the screen; its button opens the campaign.
 */
public final class CampaignHelper {

  private CampaignHelper() {
  }

  public static void show(final Fragment fragment, final CampaignModel campaign) {
    // A fragment with no activity has nothing to host the dialog, so nothing is shown.
    if (fragment.getActivity() == null) {
      return;
    }
    new AlertDialog.Builder(fragment.getActivity())
        .setTitle(campaign.getTitle())
        .setMessage(campaign.getDescription())
        .setPositiveButton(R.string.campaign_open, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The activity is looked up again when the button is pressed, not kept from when the
            // dialog was built.
            UrlRouter.open(fragment.getActivity(), campaign.getActionUrl());
          }
        })
        .setNegativeButton(R.string.campaign_close, null)
        .show();
  }
}
