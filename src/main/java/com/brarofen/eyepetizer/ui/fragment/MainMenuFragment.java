package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.log.Log;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertIconClickableTextView;
import com.brarofen.eyepetizer.util.UrlRouter;

public class MainMenuFragment extends BaseLoggerFragment
{
    /**
     * Serves both as the fragment tag and as the log tag for navigation messages.
     */
    private static String TAG = MainMenuFragment.class.getSimpleName();
    @BindView
    SimpleDraweeView advertiseImage;
    @BindView
    TextView textViewDownload;
    @BindView
    TextView textViewFavorite;
    @BindView
    CustomFontAlertIconClickableTextView messageTextView;
    @BindView
    CustomFontAlertIconClickableTextView followTextView;
    @BindView
    TextView historyTextView;
    @BindView
    TextView textViewContribute;
    @BindView
    TextView textViewFeedback;
    @BindView
    AccountAvatarView avatarView;
    @BindView
    TextView clickToLoginText;
    @BindView
    TextView nickNameText;
    @BindView
    ToolbarView toolbar;
    @BindView
    View gotoProfileBtn;
    @BindView
    TextView versionNameText;
    @BindView
    View authorIcon;
    /**
     * One instance per fragment, so removeListener in onDestroyView removes the same object that
     * addListener registered in onCreateView.
     */
    private AccountListener accountListener = new MainMenuAccountListener(this);
    /**
     * Taps on the version line since the screen was last resumed.
     */
    int versionTapCount = 0;

    @OnClick
    void gotoProfilePage()
    {
        String url = new StringBuilder().append("eyepetizer://pgc/detail/").append(AccountManager.getInstance().getUid()).append("/?userType=NORMAL&isAuthor=").append(PreferenceUtil.getBoolean("pre_author_login", false)).toString();
        Log.i(TAG, new StringBuilder().append("gotoProfilePage: ").append(url).toString());
        UrlRouter.open(getActivity(), url);
        // Records a redirect click on a button, with a fixed label and an empty extra value.
        AppUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, "\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875", "");
    }

    @Override
    public final String getPageName()
    {
        return EyepetizerLogger.PageNames.MAIN_MENU;
    }

    @Override
    protected final String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // Must run before any bound field is used below; until then every @BindView field is null.
        ButterKnife.bind(this, view);
        String appVersionName = SystemUtil.getVersionName(getActivity());
        int appVersionCode = SystemUtil.getVersionCode(getActivity());
        versionNameText.append((new StringBuilder()).append(appVersionName).append('.').append(appVersionCode).toString());
        toolbar.setRightType(ToolbarView.RightIconType.SETTINGS);
        toolbar.setRightAreaOnClickListener(new ToolbarRightClickListener(this));
        toolbar.setCenterText("");
        // A null ad hides the image. Otherwise the ad is shown, made clickable and its impression
        // tracked once per view creation.
        com.brarofen.eyepetizer.mvp.model.OnlineConfig.ProfilePageAd profileAd = ShareHelper.getProfilePageAd();
        if(profileAd == null)
        {
            advertiseImage.setVisibility(View.GONE);
        } else
        {
            advertiseImage.setVisibility(View.VISIBLE);
            advertiseImage.setOnClickListener(new AdClickListener(profileAd));
            ImageLoader.loadImage(advertiseImage, profileAd.getImageUrl());
            AdTrackManager.getInstance().track(profileAd.getAdTrack());
        }
        textViewFavorite.setOnClickListener(new FavoriteClickListener(this));
        messageTextView.setOnClickListener(new MessageClickListener(this));
        followTextView.setOnClickListener(new FollowClickListener(this));
        historyTextView.setOnClickListener(new HistoryClickListener(this));
        textViewFeedback.setOnClickListener(new FeedbackClickListener(this));
        textViewContribute.setOnClickListener(new ContributeClickListener(this));
        versionNameText.setOnClickListener(new VersionClickListener(this));
        textViewDownload.setOnClickListener(new DownloadClickListener(this));
        // Pairs with unregister(this) in onDestroyView, which is keyed by the fragment itself.
        EventBus.getInstance().register(this, new LoginStateListener(this));
        clickToLoginText.setOnClickListener(new LoginTextClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        AccountManager.getInstance().addListener(accountListener);
        // Sets the initial header; later changes arrive through accountListener or the login-state
        // event.
        updateLoginState();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AccountManager.getInstance().removeListener(accountListener);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resetting here means all five taps must fall within one resumed period; leaving the
        // screen and returning starts the count at zero again.
        versionTapCount = 0;
    }

    /**
     * When logged in, shows the nickname, the profile button and the cached author badge, then
     * fetches user info so that AuthorInfoCallback can refresh the avatar and badge. When logged
     * out, shows the login prompt, clears the avatar and hides the badge.
     */
    final void updateLoginState()
    {
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        if(loggedIn)
        {
            clickToLoginText.setVisibility(View.GONE);
            nickNameText.setVisibility(View.VISIBLE);
            nickNameText.setText(AccountManager.getInstance().getNickname());
            gotoProfileBtn.setVisibility(View.VISIBLE);
            // Uses the cached flag so the badge shows at once, before the fetched user info
            // replaces it.
            authorIcon.setVisibility(PreferenceUtil.getBoolean("pre_author_login", false) ? View.VISIBLE : View.GONE);
        } else
        {
            nickNameText.setVisibility(View.GONE);
            clickToLoginText.setVisibility(View.VISIBLE);
            gotoProfileBtn.setVisibility(View.GONE);
        }
        if(loggedIn)
            LoginNavigator.fetchUserInfo(new AuthorInfoCallback(this));
        else
        {
            avatarView.setAvatarBitmap(null);
            authorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without an attached activity. When UrlRouter.open returns false the URL is only
     * logged, so a tap with no matching screen gives the user no feedback.
     */
    static void open(android.support.v4.app.Fragment fragment, String url) {
        if (fragment.getActivity() != null && !UrlRouter.open(fragment.getActivity(), url))
            Log.i(TAG, "no screen for %s", url);
    }

    /**
     * Logged-out users are sent to login instead of the target; navigateToLogin receives only the
     * activity, not the URL.
     */
    static void openSignedIn(android.support.v4.app.Fragment fragment, String url) {
        if (AccountManager.getInstance().isLoggedIn())
            open(fragment, url);
        else if (fragment.getActivity() != null)
            LoginNavigator.navigateToLogin(fragment.getActivity());
    }

    /**
     * Both callbacks recompute the whole header from AccountManager instead of applying a change.
     */
    static final class MainMenuAccountListener extends AccountListener {
        private final MainMenuFragment fragment;
        MainMenuAccountListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onLoginSuccess() { fragment.updateLoginState(); }
        @Override public void onLogout() { fragment.updateLoginState(); }
    }

    /**
     * Handles only EVENT_LOGIN_STATE_CHANGED, and only while the fragment has a view, since
     * updateLoginState writes to bound views. Together with MainMenuAccountListener, one login
     * change can refresh the header twice, which is harmless because the header is derived from
     * current state each time.
     */
    static final class LoginStateListener implements com.brarofen.eyepetizer.event.EventBus.EventSubscriber {
        private final MainMenuFragment fragment;
        LoginStateListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void call(com.brarofen.eyepetizer.event.Event event) {
            if (event.getType() == AccountManager.EVENT_LOGIN_STATE_CHANGED && fragment.getView() != null)
                fragment.updateLoginState();
        }
    }

    /**
     * Stores the author flag before the view check, so the cached value is updated even when the
     * screen is gone; the next updateLoginState and gotoProfilePage then use it.
     */
    static final class AuthorInfoCallback implements LoginNavigator.UserInfoCallback {
        private final MainMenuFragment fragment;
        AuthorInfoCallback(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onUserInfo(LoginNavigator.UserInfo userInfo) {
            PreferenceUtil.putBoolean("pre_author_login", userInfo.isAuthor());
            if (fragment.getView() == null)
                return;
            ImageLoader.load(fragment.avatarView, userInfo.getAvatar());
            fragment.authorIcon.setVisibility(userInfo.isAuthor() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the ad captured when the view was created, so a click uses that ad's action URL even
     * if the configuration has changed since.
     */
    static final class AdClickListener implements View.OnClickListener {
        private final com.brarofen.eyepetizer.mvp.model.OnlineConfig.ProfilePageAd ad;
        AdClickListener(com.brarofen.eyepetizer.mvp.model.OnlineConfig.ProfilePageAd ad) { this.ad = ad; }
        @Override public void onClick(View v) {
            UrlRouter.open(v.getContext(), ad.getActionUrl());
            AppUtils.logClick(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.REDIRECT, "profile_page_ad", ad.getActionUrl());
        }
    }

    static final class ToolbarRightClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        ToolbarRightClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { open(fragment, "eyepetizer://settings/"); }
    }

    static final class FavoriteClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        FavoriteClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            String uid = AccountManager.getInstance().getUid();
            open(fragment, "eyepetizer://userCollection/" + (android.text.TextUtils.isEmpty(uid) ? "-1" : uid) + "?isOwn=true");
        }
    }

    static final class MessageClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        MessageClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { open(fragment, "eyepetizer://messageBox/"); }
    }

    static final class FollowClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        FollowClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            // The uid is read before openSignedIn checks login, so when logged out the URL is
            // built but never opened.
            openSignedIn(fragment, "eyepetizer://userFollow/" + AccountManager.getInstance().getUid());
        }
    }

    static final class HistoryClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        HistoryClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { openSignedIn(fragment, "eyepetizer://history/"); }
    }

    static final class FeedbackClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        FeedbackClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { open(fragment, "eyepetizer://feedback/"); }
    }

    static final class ContributeClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        ContributeClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { open(fragment, "eyepetizer://contribute/"); }
    }

    static final class DownloadClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        DownloadClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { open(fragment, "eyepetizer://download/"); }
    }

    /**
     * Five taps on the version line, within one stay on the screen, turn on developer mode.
     */
    static final class VersionClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        VersionClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            // Pre-increment compares the new count: the fifth tap turns developer mode on, and
            // taps six and later skip the check until onResume resets the count.
            if (++fragment.versionTapCount == 5) {
                com.brarofen.eyepetizer.util.PreferenceUtil.putBoolean("IN_DEVELOPER_MODE", true);
                com.brarofen.eyepetizer.util.ToastUtil.show(R.string.developer_mode_on);
            }
        }
    }

    static final class LoginTextClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        LoginTextClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            if (fragment.getActivity() != null)
                LoginNavigator.navigateToLogin(fragment.getActivity());
        }
    }

    static final class AvatarClickListener implements View.OnClickListener {
        private final MainMenuFragment fragment;
        AvatarClickListener(MainMenuFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            // A logged-in tap opens the profile exactly as gotoProfileBtn does; otherwise the user
            // is sent to login.
            if (AccountManager.getInstance().isLoggedIn())
                fragment.gotoProfilePage();
            else if (fragment.getActivity() != null)
                LoginNavigator.navigateToLogin(fragment.getActivity());
        }
    }
}
