package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataListProvider;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.ui.fragment.AdvertiseLandingFragment;
import com.brarofen.eyepetizer.ui.fragment.CommonLandingFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoAdvertiseLandingFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoLandingFragment;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

public class LandingActivity extends BaseActivity {
    static final String tag = LandingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start into a task that already exists only brings that task forward, so this
        // copy closes.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Starts refreshing the selected list early so it is ready after the landing page.
        DataListProvider.get(VideoListType.SELECTED, null).refresh(false);
        OnlineConfig config = ShareHelper.getOnlineConfig();
        if (config == null) {
            showCommonLanding();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A non-empty value here takes priority over every other landing choice and shows the
        // video ad.
        if (!TextUtils.isEmpty(AppUtils.openingAdVideoPath())) {
            getSupportFragmentManager().beginTransaction().replace(16908290, new VideoAdvertiseLandingFragment()).commit();
            return;
        }
        OnlineConfig.StartPageAd startPageAd = config.getStartPageAd();
        // Image ads count only inside their start and end times, both inclusive.
        if (startPageAd != null && currentTimeMillis >= startPageAd.getStartTime() && currentTimeMillis <= startPageAd.getEndTime()) {
            String imageUrl = AppUtils.sizedImageUrl(startPageAd.getImageUrl(), 0, 0);
            String blurredImageUrl = AppUtils.sizedImageUrl(startPageAd.getBlurredImageUrl(), 0, 0);
            // The ad page is shown only when both of its images are ready
            if (ToastUtil.isCached(imageUrl, true) && ToastUtil.isCached(blurredImageUrl, true)) {
                getSupportFragmentManager().beginTransaction().replace(16908290, new AdvertiseLandingFragment()).commit();
                return;
            }
            showCommonLanding();
            return;
        }
        showCommonLanding();
    }

    private void showCommonLanding() {
        getSupportFragmentManager().beginTransaction().replace(16908290, new CommonLandingFragment()).commit();
    }

    /**
     * Each landing fragment type handles Back its own way; only the common landing uses the
     * default.
     */
    @Override
    public void onBackPressed() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(16908290);
        if (findFragmentById instanceof AdvertiseLandingFragment) {
            ((AdvertiseLandingFragment) findFragmentById).handleBackPressed();
        } else if (findFragmentById instanceof VideoLandingFragment) {
            ((VideoLandingFragment) findFragmentById).handleBackPressed();
        } else if (findFragmentById instanceof VideoAdvertiseLandingFragment) {
            ((VideoAdvertiseLandingFragment) findFragmentById).onSkipRequested();
        } else {
            super.onBackPressed();
        }
    }
}
