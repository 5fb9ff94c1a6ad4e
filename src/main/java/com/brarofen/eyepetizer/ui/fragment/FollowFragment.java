/*
 * A pull-to-refresh video list whose data comes from the follow tab endpoint, with a toolbar that
 * leads to search and to the followed-users page. The constructor packs a DataListHelper for that
 * URL into the fragment's arguments. Loading the list belongs to CommonVideoListFragment. The two
 * loading callbacks here only stop the loading animation, after the base class has handled the
 * result. The toolbar is filled in onViewCreated, after the base class has built the view.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.UrlRouter;

public class FollowFragment extends CommonVideoListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar is looked up in the view inflated from coterie_layout, so that layout must
        // contain toolbar_layout or the calls below fail.
        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.toolbar_layout);
        toolbarView.setLeftText(getString(R.string.coterie));
        toolbarView.applyCenterTextStyle(getString(R.string.app_name),
            ToolbarView.CenterTextType.APP_NAME);
        toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbarView.setRightAreaOnClickListener(new FollowSearchClickListener(this));
        toolbarView.setLeftOnClickListener(new FollowLeftClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.coterie_layout;
    }

    @Override
    protected final boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.FOLLOW;
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    private static String TAG = FollowFragment.class.getSimpleName();

    /**
     * Static fields initialize in textual order, so this URL is set before the static block below
     * reads it; moving that block above this line would hand it null.
     */
    private static String followTabUrl = ApiConfig.BASE_URL + "/tabs/follow";

    static {
        // Created for its side effects only; the instance is discarded.
        new DataListHelper(VideoListType.COMMON, followTabUrl);
    }

    /**
     * Bound by FollowFragment_ViewBinding, and stopped in both loading callbacks so it stops
     * whichever way a load ends.
     */
    @BindView(R.id.lottie_view) EyeLoadingView mProgress;

    @Override
    public void onLoadingError(Exception e) {
        // Base handling runs first; the animation is stopped afterwards, on error as on success.
        super.onLoadingError(e);
        mProgress.stopAnim();
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
        super.onLoadingSuccess(op, result);
        mProgress.stopAnim();
    }

    public FollowFragment() {
        Bundle args = new Bundle();
        // Each constructor call wraps a fresh helper for the follow URL under the key
        // argu_data_list_helper; because this is the no-argument constructor, a fragment
        // re-created by the framework also ends up with arguments.
        args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, followTabUrl));
        setArguments(args);
    }

    /**
     * Holds the fragment only to reach its activity when the click happens.
     */
    static final class FollowSearchClickListener implements View.OnClickListener {
        private final FollowFragment fragment;

        FollowSearchClickListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.open(fragment.getActivity(), "eyepetizer://search");
        }
    }

    /** Opens the list of those the user follows. */
    static final class FollowLeftClickListener implements View.OnClickListener {
        private final FollowFragment fragment;

        FollowLeftClickListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String uid = AccountManager.getInstance().getUid();
            UrlRouter.open(fragment.getActivity(), "eyepetizer://userFollow/" + (uid == null ? "-1" : uid));
        }
    }
}
