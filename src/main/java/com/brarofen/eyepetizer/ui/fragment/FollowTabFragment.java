/*
 * A tab container for the follow section that only supplies its toolbar. The toolbar has a search
 * icon on the right and, on the left, a text that opens the user's followed list, with
 * coterie_headline styled as the centre title. Log page naming matches FollowFragment: both report
 * PageNames.FOLLOW.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.UrlRouter;

public class FollowTabFragment extends CommonTabFragment {

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    @Override
    protected final void setupToolbar(ToolbarView toolbarView) {
        toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbarView.setRightAreaOnClickListener(new FollowTabSearchClickListener(this));

        // The headline string gets the APP_NAME style, the same style FollowFragment gives the app
        // name itself.
        toolbarView.applyCenterTextStyle(
            getString(R.string.coterie_headline), ToolbarView.CenterTextType.APP_NAME);
        toolbarView.setLeftText(getString(R.string.coterie));
        toolbarView.setLeftOnClickListener(new FollowTabLeftClickListener(this));
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.FOLLOW;
    }


    private static String TAG = FollowTabFragment.class.getSimpleName();

    static final class FollowTabSearchClickListener implements View.OnClickListener {
        private final FollowTabFragment fragment;

        FollowTabSearchClickListener(FollowTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.open(fragment.getActivity(), "eyepetizer://search");
        }
    }

    /** Opens the list of those the user follows. */
    static final class FollowTabLeftClickListener implements View.OnClickListener {
        private final FollowTabFragment fragment;

        FollowTabLeftClickListener(FollowTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String uid = AccountManager.getInstance().getUid();
            UrlRouter.open(fragment.getActivity(), "eyepetizer://userFollow/" + (uid == null ? "-1" : uid));
        }
    }
}
