package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brarofen.eyepetizer.app.ExitHelper;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.event.EventCenter;
import com.brarofen.eyepetizer.helper.CacheHelper;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.ui.fragment.HomePageFragment;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.lang.ref.WeakReference;

public class HomePageActivity extends ToolbarActivity
{

    HomePageFragment homePageFragment;
    private long lastBackPressTime;

    public HomePageActivity()
    {
        lastBackPressTime = 0L;
    }

    private void handleIntent(Intent intent)
    {
        // The first intent creates the fragment from its extras; later intents replace the
        // activity intent and tell the existing fragment to reread it.
        if (homePageFragment == null)
        {
            homePageFragment = new HomePageFragment();
            homePageFragment.setArguments(intent.getExtras());
            getSupportFragmentManager().beginTransaction().replace(16908290, homePageFragment).commit();
        } else
        {
            setIntent(intent);
            homePageFragment.handleNewIntent();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        EventCenter.getInstance().register(this, new HomeEventListener(this));
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
        CacheHelper.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is KEYCODE_BACK.
        if (keyCode == 4)
        {
            // Back has to be pressed twice within two seconds to leave
            if (System.currentTimeMillis() - lastBackPressTime > 2000L)
            {
                // Shows the hint and starts a two-second window; a second press inside it exits.
                ToastUtil.showToast(2131165414);
                lastBackPressTime = System.currentTimeMillis();
            } else
            {
                ExitHelper.onExit();
                finish();
            }
            // Returning false after handling Back keeps the default handling from closing the
            // activity on the first press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The check runs 200 ms after resume.
        HandlerUtil.postDelayed(new DelayedCheckRunnable(this), 200L);
    }

    static 
    {
        HomePageActivity.class.getSimpleName();
    }

    /**
     * Shows the home page that a tab event is for: the home tabs for event 105, the notifications
     * for event 107. The listener is registered from the screen's create to its destroy.
     */
    static final class HomeEventListener implements EventBus.EventSubscriber
    {
        private final WeakReference<HomePageActivity> activityRef;

        HomeEventListener(HomePageActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void call(Event event)
        {
            HomePageActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed() || activity.homePageFragment == null)
            {
                return;
            }
            if (event.getType() == 105)
            {
                activity.homePageFragment.selectTab(0);
            } else if (event.getType() == 107)
            {
                activity.homePageFragment.selectTab(2);
            }
        }
    }

    /** Fetches the online config again when the fetch at start brought none. */
    static final class DelayedCheckRunnable implements Runnable
    {
        private final HomePageActivity activity;

        DelayedCheckRunnable(HomePageActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            if (!activity.isFinishing() && ShareHelper.getOnlineConfig() == null)
            {
                ShareHelper.fetchOnlineConfig();
            }
        }
    }
}
