package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Tab-based follow page. Only the toolbar, tag and page name differ from the base class.
 */
public class FollowTabFragment extends CommonTabFragment {

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    @Override
    protected final void setupToolbar(ToolbarView toolbarView) {
        toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbarView.setRightAreaOnClickListener(new FollowTabSearchClickListener(this));

        toolbarView.applyCenterTextStyle(
            getString(R.string.coterie_headline), ToolbarView.CenterTextType.APP_NAME);
        toolbarView.setLeftText(getString(R.string.coterie));
        toolbarView.setLeftOnClickListener(new FollowTabLeftClickListener(this));
    }

    /**
     * This logs under the same FOLLOW page name as FollowFragment, so page views from the two are
     * not told apart.
     */
    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.FOLLOW;
    }


    private static String TAG = FollowTabFragment.class.getSimpleName();
}
