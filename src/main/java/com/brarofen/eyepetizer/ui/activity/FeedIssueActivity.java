/*
 * Shows one day's feed issue through the common video-list screen, taking the day from the "date"
 * query parameter in milliseconds. handleIntent builds the issue URL and a title, and when the
 * date is missing it uses the current time. The title is the localized "today" for the current
 * day, the formatted date for other days, and empty when the date is not a number. On finish, the
 * number of videos played in the list is handed back to the caller.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.base.R;
import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.fragment.FeedIssueListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import java.util.Date;

public class FeedIssueActivity extends CommonActivity {
    private String dateParam;

    @Override
    protected final VideoListType getListType() {
        return VideoListType.FEED_ISSUE;
    }

    @Override
    protected final CommonVideoListFragment createVideoListFragment(String url) {
        return FeedIssueListFragment.newInstance(url);
    }

    @Override
    protected final String getTitleFontType() {
        return ToolbarView.CenterTextType.APP_NAME.name();
    }

    @Override
    protected final void handleIntent(Intent intent) {
        // With no intent or no data URI, the screen closes and url and title are left unset.
        if (getIntent() == null) {
            finish();
            return;
        }
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        this.dateParam = data.getQueryParameter("date");
        if (TextUtils.isEmpty(this.dateParam)) {
            // A missing date defaults to the current time in milliseconds, so the list opens on
            // today's issue.
            this.dateParam = String.valueOf(System.currentTimeMillis());
        }
        this.url = ApiConfig.ISSUE_BASE_URL + "/issue?date=" + this.dateParam;
        this.title = buildTitle();
    }

    private String buildTitle() {
        // This cannot be empty after handleIntent has filled it; the check covers calls made
        // before that.
        if (TextUtils.isEmpty(this.dateParam)) {
            return "";
        }
        long time;
        try {
            // A non-numeric date gives an empty title, while the url still carries the raw text.
            time = Long.parseLong(this.dateParam);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        // A distance of 0 means the date falls on the current day, which is titled with the
        // localized "today" string.
        if (DateUtil.distanceToToday(time) == 0) {
            return getString(R.string.today);
        }
        return TimeFormatter.formatDate(new Date(time));
    }

    @Override
    public void finish() {
        // Returns the number of played videos as a RESULT_OK extra, set before super.finish()
        // so the caller receives it.
        if (this.videoListFragment != null) {
            int playedCount = ((FeedIssueListFragment) this.videoListFragment).getPlayedCount();
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("played_count", playedCount);
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }
}
