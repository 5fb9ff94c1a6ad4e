/*
 * Shows a user's favourite videos, opened through a "userCollection" route URL that carries the
 * user id as its last path segment and an isOwn query flag. handleIntent points
 * VideoListConfig.collectionListUrl at that user's collection. For one's own list it picks the
 * older-style fragment when BackgroundTask reports a login but AccountManager does not. That same
 * condition shows an info bar whose button starts a login for a result. When both report a login,
 * a sync bar is shown and a login-state listener is registered, and onDestroy unregisters it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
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
    @BindView(R.id.info_container)
    RelativeLayout mInfoContainer;
    @BindView(R.id.info_btn)
    TextView mInfoBtn;
    @BindView(R.id.info_text)
    TextView mInfoText;
    @BindView(R.id.sync_container)
    RelativeLayout mSyncContainer;
    @BindView(R.id.sync_text)
    TextView mSyncText;
    /**
     * Login state from BackgroundTask, read once at create; the list choice and both bars compare
     * it with AccountManager's own login state.
     */
    boolean isLoggedIn;
    private boolean isOwn;
    private long userId;
    /**
     * One request code is shared by the info button's login start and the check in
     * onActivityResult.
     */
    static int loginRequestCode = 1;
    /**
     * Made once per activity, so the instance registered in showSyncBar is the same one
     * unregistered in onDestroy.
     */
    private LoginStateNotifier.LoginStateListener loginListener = new LoginChangeListener(this);

    public static void launch(Context context, String userId) {
        String uid;
        if (TextUtils.isEmpty(userId)) {
            uid = "-1";
        } else {
            uid = userId;
        }
        String actionUrl = "eyepetizer://userCollection/" + uid + "?isOwn=true";
        Log.i(tag, "launch actionUrl: " + actionUrl);
        UrlRouter.open(context, actionUrl);
        // A pending transition can only be overridden on an Activity, so other contexts open with
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.zoom_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        this.isLoggedIn = BackgroundTask.isLoggedIn();
        handleIntent(getIntent());
        showInfoBar();
        showSyncBar();
    }

    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        // The last path segment is the id; for example, "userCollection/42?isOwn=true" gives 42.
        // An id of 0 closes the screen before anything is shown.
        this.userId = Long.parseLong(data.getLastPathSegment());
        if (this.userId == 0) {
            finish();
            return;
        }
        this.isOwn = Boolean.parseBoolean(data.getQueryParameter("isOwn"));
        String currentUserId = AccountManager.getInstance().getUserId();
        // The list also counts as one's own when the id matches the signed-in account, even
        // without isOwn=true; an empty current id skips both the comparison and the parse.
        if (!"".equals(currentUserId) && this.userId == Long.parseLong(currentUserId)) {
            this.isOwn = true;
        }
        String title = data.getQueryParameter("title");
        // This is a static on VideoListConfig and is set before the fragment is made, so the
        // intent handled last decides its value.
        VideoListConfig.collectionListUrl = ApiConfig.COLLECTION_BASE_URL + "/collection/list?uid=" + this.userId;
        Fragment fragment;
        // The older list is used only for one's own list when the earlier login flag is set but
        // AccountManager reports no login, the same test showInfoBar uses.
        if (this.isOwn && this.isLoggedIn && !AccountManager.getInstance().isLoggedIn()) {
            fragment = OldVideoFavoriteListFragment.newInstance();
        } else {
            fragment = VideoFavoriteListFragment.newInstance(this.isOwn, title);
        }
        // replace swaps out any list already in the container, so a new intent does not stack a
        // second list on the first.
        getSupportFragmentManager().beginTransaction().replace(R.id.favorite_fragment, fragment).commit();
    }

    final void showInfoBar() {
        // The bar is only ever made visible here and is never hidden again in this class.
        if (this.isOwn && !AccountManager.getInstance().isLoggedIn() && this.isLoggedIn) {
            this.mInfoContainer.setVisibility(View.VISIBLE);
            this.mInfoBtn.setText(getResources().getString(R.string.favorite_info_button));
            this.mInfoText.setText(getResources().getString(R.string.favorite_info_text));
            this.mInfoBtn.setOnClickListener(new InfoButtonClickListener(this));
        }
    }

    final void showSyncBar() {
        // Needs both logins; the listener is registered here so that a later logout can hide the
        // bar again.
        if (this.isOwn && this.isLoggedIn && AccountManager.getInstance().isLoggedIn()) {
            this.mSyncContainer.setVisibility(View.VISIBLE);
            LoginStateNotifier.getInstance().register(this.loginListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in showSyncBar, so the listener, which holds this activity,
        // is not left with the notifier.
        LoginStateNotifier.getInstance().unregister(this.loginListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns handleIntent with the new id and list, but isLoggedIn is not reread
        // and the bars are not rechecked.
        handleIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the animation used in launch.
        overridePendingTransition(R.anim.zoom_in, R.anim.push_right_out);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The sync bar is rechecked only after a successful result for this screen's request code.
        if (reqCode == loginRequestCode && resultCode == RESULT_OK) {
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
            // On login, showSyncBar rechecks all three conditions before showing the bar; on
            // logout the bar is hidden directly.
            if (loggedIn)
                activity.showSyncBar();
            else
                activity.mSyncContainer.setVisibility(View.GONE);
        }
    }

    /** Signs in to an account, to move the older favourites to it. */
    static final class InfoButtonClickListener implements View.OnClickListener {
        private final FavoriteActivity activity;
        InfoButtonClickListener(FavoriteActivity activity) { this.activity = activity; }
        @Override public void onClick(View v) {
            LoginNavigator.startLoginForResult(activity, loginRequestCode);
        }
    }
}
