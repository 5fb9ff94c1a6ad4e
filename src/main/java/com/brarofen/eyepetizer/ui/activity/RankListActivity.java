package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Ranking tab screen driven by a deep link whose optional "tabIndex" query picks the starting tab.
 */
public class RankListActivity
    extends BaseLoggerTabActivity
{
  private static final String TAG = RankListActivity.class.getSimpleName();
  private CommonTabFragment     tabFragment;
  private int                   tabIndex;

  private void handleIntent(Intent paramIntent)
  {
    if (paramIntent == null)
    {
      // With no intent or data URI there is nothing to show, so the screen closes.
      finish();
    }
    else
    {
      Uri data = paramIntent.getData();
      if (data == null)
      {
        finish();
      }
      else
      {
        String queryParameter = data.getQueryParameter("tabIndex");
        if (! TextUtils.isEmpty(queryParameter)) {
          // A missing or non-numeric value keeps the previous index, which starts at 0.
          try
          {
            tabIndex = Integer.parseInt(queryParameter);
          }
          catch (NumberFormatException e)
          {
            // the previous index stays
          }
        }
        // A repeat intent from onNewIntent only switches tabs on the existing fragment, so the
        // fragment is never added twice.
        if (this.tabFragment != null)
        {
          this.tabFragment.setCurrentIndex(this.tabIndex);
        }
        else
        {
          tabFragment = CommonTabFragment.newInstance(ApiConfig.TAB_BASE_URL + "/rankList", null);
          tabFragment.setCurrentIndex(tabIndex);
          // 16908290 is the id of android.R.id.content, so the fragment fills the whole window.
          getSupportFragmentManager().beginTransaction().replace(16908290, tabFragment).commit();
        }
      }
    }
  }

  @Override
  protected final CustomViewPager getViewPager()
  {
    if ((this.tabFragment != null) && (this.tabFragment.getViewPager() != null)) {
      return (CustomViewPager)this.tabFragment.getViewPager();
    }
    return null;
  }

  @Override
  public final String getPageName()
  {
    return EyepetizerLogger.PageNames.RANK_LIST;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    handleIntent(paramIntent);
  }
}
