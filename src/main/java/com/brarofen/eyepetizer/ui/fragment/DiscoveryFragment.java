/*
 * Sets up the discovery page's toolbar: a search action on the right, the app-name title in the
 * middle and a text link to all categories on the left. The search action and the categories link
 * each open an in-app route through UrlRouter. The page also listens to sign-in and sign-out from
 * the account manager and reloads the tabs, through CommonTabFragment's loadTabs, when either
 * happens.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.UrlRouter;

public class DiscoveryFragment extends CommonTabFragment {
    static final String TAG = DiscoveryFragment.class.getSimpleName();
    /**
     * Created with the fragment, so the same instance is added in onActivityCreated and removed in
     * onDestroy.
     */
    private AccountListener eventListener = new DiscoveryEventListener(this);

    @Override
    protected final void setupToolbar(ToolbarView toolbar) {
        toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbar.setRightAreaOnClickListener(new SearchClickListener(this));
        toolbar.applyCenterTextStyle(getString(R.string.discovery_title), ToolbarView.CenterTextType.APP_NAME);
        toolbar.setLeftText(getString(R.string.discovery_left_text));
        toolbar.setLeftOnClickListener(new AllCategoryClickListener(this));
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.DISCOVERY;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroy. The two must stay paired, or the account
        // manager would keep calling into a destroyed fragment.
        AccountManager.getInstance().addListener(this.eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeListener(this.eventListener);
    }

    /** Signing in or out can change the tabs, so they are loaded again. */
    static final class DiscoveryEventListener extends AccountListener {
        private final DiscoveryFragment fragment;

        DiscoveryEventListener(DiscoveryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoginSuccess() {
            fragment.loadTabs();
        }

        @Override
        public void onLogout() {
            fragment.loadTabs();
        }
    }

    static final class SearchClickListener implements View.OnClickListener {
        private final DiscoveryFragment fragment;

        SearchClickListener(DiscoveryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // getActivity() is read at click time, when the fragment may already be detached.
            UrlRouter.open(fragment.getActivity(), "eyepetizer://search");
        }
    }

    /** Opens all the categories. */
    static final class AllCategoryClickListener implements View.OnClickListener {
        private final DiscoveryFragment fragment;

        AllCategoryClickListener(DiscoveryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Opens the route for the full category list.
            UrlRouter.open(fragment.getActivity(), "eyepetizer://category/all?");
        }
    }
}
