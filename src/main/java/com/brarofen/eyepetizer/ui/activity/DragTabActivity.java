package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.fragment.DragTabFragment;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;
import com.brarofen.eyepetizer.ui.fragment.LoadingFragment;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

/**
 * Settings screen that shows a loading fragment until tab info has been loaded once, then shows
 * the draggable tab list built from the cached copy.
 */
public class DragTabActivity extends com.brarofen.eyepetizer.ui.activity.BaseRxActivity {

    static final String tag = DragTabActivity.class.getSimpleName();
    LoadingFragment loadingFragment;
    private DragTabFragment dragTabFragment;

    @Override
    public final String getPageName() {
        return "control_panel";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903072);
        setPageTitle(2131165408);
        this.loadingFragment = new com.brarofen.eyepetizer.ui.fragment.LoadingFragment();
        this.dragTabFragment = new DragTabFragment();
        this.loadingFragment.setLoadingListener(new LoadingListener(this));
        // Tab info has to be loaded once before the cached copy can be shown
        if (!PreferenceUtil.getBoolean("pre_has_load_drag_tab_info", false)) {
            showLoadingFragment();
            return;
        }
        // An empty or unparsable cached string yields a null TabInfo, which sends the user back to
        // the loading fragment.
        String tabInfoJson = PreferenceUtil.getString(HomeTabFragment.TAB_INFO_KEY, "");
        TabInfo tabInfo = AppUtils.fromJson(tabInfoJson, TabInfo.class);
        if (tabInfo == null) {
            showLoadingFragment();
            return;
        }
        // The tab info rides in the intent extras so that showDragTabFragment can hand it to the
        // fragment as its arguments.
        getIntent().putExtra("data", tabInfo);
        showDragTabFragment();
    }

    private void showLoadingFragment() {
        Log.i(tag, "gotoLoadingFragment");
        showFragment(this.loadingFragment);
    }

    /**
     * Also reached from the loading listener once loading completes, so it reads whatever "data"
     * extra the intent carries at that moment.
     */
    final void showDragTabFragment() {
        Log.i(tag, "gotoDragTabFragment");
        this.dragTabFragment.setArguments(getIntent().getExtras());
        showFragment(this.dragTabFragment);
    }

    static final class LoadingListener implements LoadingFragment.RetryListener {
        private final DragTabActivity activity;

        LoadingListener(DragTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRetry() {
            EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(HomeTabFragment.TAB_INFO_KEY,
                    TabContainer.class, container -> {
                if (activity.isFinishing()) {
                    return;
                }
                if (container.getTabInfo() == null) {
                    activity.loadingFragment.showError();
                    return;
                }
                PreferenceUtil.putString(HomeTabFragment.TAB_INFO_KEY, AppUtils.toJson(container.getTabInfo()));
                PreferenceUtil.putBoolean("pre_has_load_drag_tab_info", true);
                activity.getIntent().putExtra("data", container.getTabInfo());
                activity.showDragTabFragment();
            }, error -> activity.loadingFragment.showError()));
        }
    }
}
