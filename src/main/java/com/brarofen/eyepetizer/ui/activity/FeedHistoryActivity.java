package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.FeedCalendarListFragment;
import com.brarofen.eyepetizer.display.videolist.VideoFeedListFragment;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.AppUtils;

public class FeedHistoryActivity extends ToolbarActivity {
    Fragment calendarFragment;
    private VideoFeedListFragment feedListFragment;
    static final String tag = FeedHistoryActivity.class.getSimpleName();

    /**
     * The toggle sends OPEN or CLOSE with a text-link element; the last argument is always empty.
     */
    static void logToggleClick(boolean open, String label) {
        SensorsLogConst.ClickElement element = SensorsLogConst.ClickElement.TEXT_LINK;
        SensorsLogConst.ClickAction action;
        if (open) {
            action = SensorsLogConst.ClickAction.OPEN;
        } else {
            action = SensorsLogConst.ClickAction.CLOSE;
        }
        AppUtils.logClick(element, action, label, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903073);
        this.feedListFragment = VideoFeedListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.video_list_fragment, this.feedListFragment).commit();
        // The arrow is a RotateDrawable so the click listener can rotate it to show whether the
        // calendar is open.
        RotateDrawable rotateDrawable = (RotateDrawable) getResources().getDrawable(2130837693);
        ToolbarView toolbar = getToolbar();
        toolbar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null);
        toolbar.setRightAreaOnClickListener(new RightAreaClickListener(this, toolbar, rotateDrawable));
    }

    /**
     * Removes the calendar with an exit animation and tells the feed list the calendar has closed;
     * expects findToolbar to have created the calendar.
     */
    public final void showFeedList() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 2130968616).remove(this.calendarFragment).commit();
        if (this.feedListFragment != null) {
            this.feedListFragment.onCalendarClosed();
        }
    }

    /**
     * Creates the calendar fragment once and reuses it, replacing the container with it and an
     * enter animation.
     */
    public final void findToolbar() {
        if (this.calendarFragment == null) {
            this.calendarFragment = FeedCalendarListFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(2130968612, 0).replace(2131689677, this.calendarFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the calendar because its own requests come back through this
        // activity.
        if (this.calendarFragment != null) {
            this.calendarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    static final class RightAreaClickListener implements View.OnClickListener {
        private final FeedHistoryActivity activity;
        private final ToolbarView toolbar;
        private final RotateDrawable arrow;
        private boolean open;

        RightAreaClickListener(FeedHistoryActivity activity, ToolbarView toolbar, RotateDrawable arrow) {
            this.activity = activity;
            this.toolbar = toolbar;
            this.arrow = arrow;
            toolbar.setRightText(activity.getString(R.string.feed_history_calendar));
        }

        @Override
        public void onClick(View v) {
            open = !open;
            if (open) {
                activity.findToolbar();
            } else {
                activity.showFeedList();
            }
            arrow.setLevel(open ? 10000 : 0);
            logToggleClick(open, toolbar.getRightTextView().getText().toString());
        }
    }
}
