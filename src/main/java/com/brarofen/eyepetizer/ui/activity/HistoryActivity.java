package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.display.videolist.VideoHistoryListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

public class HistoryActivity extends BaseActivity {
    static final String tag = HistoryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(16908290, VideoHistoryListFragment.newInstance()).commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130968604, 2130968609);
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.HISTORY;
    }

    /**
     * A logged-out user is sent to login only when the context is an Activity; otherwise nothing
     * happens.
     */
    public static void launch(Context context) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (context instanceof Activity) {
                LoginNavigator.startLogin((Activity) context);
            }
            return;
        }
        context.startActivity(new Intent(context, HistoryActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(2130968608, 2130968605);
        }
    }
}
