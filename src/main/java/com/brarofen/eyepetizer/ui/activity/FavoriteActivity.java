package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.display.datalist.VideoListConfig;
import com.brarofen.eyepetizer.display.videolist.OldVideoFavoriteListFragment;
import com.brarofen.eyepetizer.display.videolist.VideoFavoriteListFragment;
import com.brarofen.eyepetizer.data.task.BackgroundTask;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.LoginStateNotifier;
import com.brarofen.eyepetizer.util.UrlRouter;

public class FavoriteActivity extends BaseActivity {
    private static String tag = FavoriteActivity.class.getSimpleName();
    @BindView(2131689720)
    RelativeLayout mInfoContainer;
    @BindView(2131689722)
    TextView mInfoBtn;
    @BindView(2131689721)
    TextView mInfoText;
    @BindView(2131689723)
    RelativeLayout mSyncContainer;
    @BindView(2131689725)
    TextView mSyncText;
    boolean isLoggedIn;
    private boolean isOwn;
    private long userId;
    static int requestCode = 1;
    private LoginStateNotifier.LoginStateListener loginListener = new LoginChangeListener(this);

    /**
     * A null or empty user id becomes "-1", so the route always carries a numeric path segment;
     * isOwn is always sent as true.
     */
    public static void launch(Context context, String userId) {
        String uid;
        if (TextUtils.isEmpty(userId)) {
            uid = "-1";
        } else {
            uid = userId;
        }
        String actionUrl = new StringBuilder().append("eyepetizer://userCollection/").append(uid).append("?isOwn=true").toString();
        Log.i(tag, "launch actionUrl: " + actionUrl);
        UrlRouter.open(context, actionUrl);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(2130968608, 2130968605);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903088);
        ButterKnife.bind(this);
        this.isLoggedIn = BackgroundTask.isLoggedIn();
        handleIntent(getIntent());
        showInfoBar();
        showSyncBar();
    }

    /**
     * The last path segment must parse as a long, or Long.parseLong throws; a user id of 0 closes
     * the screen.
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        this.userId = Long.parseLong(data.getLastPathSegment());
        if (this.userId == 0) {
            finish();
            return;
        }
        this.isOwn = Boolean.valueOf(data.getQueryParameter("isOwn")).booleanValue();
        String currentUserId = AccountManager.getInstance().getUserId();
        // Viewing your own id forces isOwn even when the link says otherwise; an empty current id
        // skips the comparison, which would otherwise throw.
        if (!"".equals(currentUserId) && this.userId == Long.parseLong(currentUserId)) {
            this.isOwn = true;
        }
        String queryParameter = data.getQueryParameter("title");
        // Written to a static field, so the most recently handled intent decides the collection
        // URL for every list that reads it.
        VideoListConfig.collectionListUrl = ApiConfig.COLLECTION_BASE_URL + "/collection/list?uid=" + this.userId;
        Fragment fragment;
        // Logged in by the older check but not by AccountManager means the favorites are still
        // kept the old way, so the old list is shown.
        if (this.isOwn && this.isLoggedIn && !AccountManager.getInstance().isLoggedIn()) {
            fragment = OldVideoFavoriteListFragment.newInstance();
        } else {
            fragment = VideoFavoriteListFragment.newInstance(this.isOwn, queryParameter);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.favorite_fragment, fragment).commit();
    }

    /**
     * Shown under the same condition that picks the old list, prompting the user to move to the
     * newer account.
     */
    final void showInfoBar() {
        if (this.isOwn && !AccountManager.getInstance().isLoggedIn() && this.isLoggedIn) {
            this.mInfoContainer.setVisibility(0);
            this.mInfoBtn.setText(getResources().getString(2131165374));
            this.mInfoText.setText(getResources().getString(2131165428));
            this.mInfoBtn.setOnClickListener(new InfoButtonClickListener(this));
        }
    }

    /**
     * Registers the login listener only when the bar is shown; onDestroy always unregisters,
     * including a listener that was never registered.
     */
    final void showSyncBar() {
        if (this.isOwn && this.isLoggedIn && AccountManager.getInstance().isLoggedIn()) {
            this.mSyncContainer.setVisibility(0);
            LoginStateNotifier.getInstance().register(this.loginListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginStateNotifier.getInstance().unregister(this.loginListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130968604, 2130968609);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // -1 is RESULT_OK, so the sync bar is rechecked only after a successful result for this
        // screen's request code.
        if (reqCode == requestCode && resultCode == -1) {
            showSyncBar();
        }
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.FAVORITE;
    }

    static final class LoginChangeListener implements LoginStateNotifier.LoginStateListener {
        private final FavoriteActivity activity;
        LoginChangeListener(FavoriteActivity activity) { this.activity = activity; }
        @Override public void onLoginStateChanged(boolean loggedIn) {
            if (loggedIn)
                activity.showSyncBar();
            else
                activity.mSyncContainer.setVisibility(android.view.View.GONE);
        }
    }

    /** Signs in to an account, to move the older favourites to it. */
    static final class InfoButtonClickListener implements android.view.View.OnClickListener {
        private final FavoriteActivity activity;
        InfoButtonClickListener(FavoriteActivity activity) { this.activity = activity; }
        @Override public void onClick(android.view.View v) {
            com.brarofen.eyepetizer.account.LoginNavigator.startLoginForResult(activity, requestCode);
        }
    }
}
