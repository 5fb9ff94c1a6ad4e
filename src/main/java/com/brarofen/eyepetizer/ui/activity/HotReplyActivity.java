/*
 * Shows the hot replies for one video in the shared reply-list screen. handleIntent builds the URL
 * from the videoId query parameter and always sets the title, and the page name used for logging
 * includes that URL.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.R;

public class HotReplyActivity extends BaseReplyListActivity {
    static final String tag = HotReplyActivity.class.getSimpleName();

    @Override
    public final String getPageName() {
        // The name carries whatever url holds when it is asked for, so it reflects handleIntent
        // only after that has run.
        return EyepetizerLogger.PageNames.HOT_REPLY + "?url=" + url;
    }

    @Override
    protected final void handleIntent(Intent intent) {
        int videoId;
        Uri data = intent.getData();
        // Needs a videoId above zero; without a valid (present, numeric) id the url stays as it was.
        try {
            // For example, "?videoId=12" gives REPLY_BASE_URL + "/replies/hot?videoId=12", while
            // "videoId=0" or "videoId=abc" leaves url unchanged.
            if (data != null && data.getQuery() != null && (videoId = Integer.parseInt(data.getQueryParameter("videoId"))) > 0) {
                url = buildHotRepliesUrl(videoId);
            }
        } catch (NumberFormatException e) {
        }
        // The title is set whether or not a url was built.
        title = getString(R.string.hot_replies_title);
    }

    public static String buildHotRepliesUrl(int videoId) {
        return ApiConfig.REPLY_BASE_URL + "/replies/hot?videoId=" + videoId;
    }
}
