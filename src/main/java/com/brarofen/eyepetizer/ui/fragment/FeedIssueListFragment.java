/*
 * Shows an issue-style feed of videos from a given endpoint through CommonVideoListFragment's list
 * handling. It adds a count of played videos and rebinds every row on resume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.Iterator;

public class FeedIssueListFragment extends CommonVideoListFragment {
    public static FeedIssueListFragment newInstance(String endPoint) {
        return newInstance2(endPoint);
    }

    /**
     * The arguments hold only a FEED_ISSUE list helper built from the endpoint; newInstance
     * returns the same thing.
     */
    public static FeedIssueListFragment newInstance2(String endPoint) {
        Bundle bundle = new Bundle();
        FeedIssueListFragment fragment = new FeedIssueListFragment();
        bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.FEED_ISSUE, endPoint));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Counts items that are VideoModel and marked played; other item kinds are skipped, and a list
     * not yet loaded gives 0. With items [played video, header, unplayed video] the result is 1.
     */
    public final int getPlayedCount() {
        int count = 0;
        if (this.dataListHelper.getDataList() != null) {
            Iterator iterator = this.dataListHelper.getDataList().getItems().iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof VideoModel && ((VideoModel) item).isPlayed()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row on return lets rows show state that changed while the fragment was
        // away; the adapter must be a NewVideoListAdapter or the cast fails.
        if (this.adapter != null) {
            ((NewVideoListAdapter) this.adapter).rebindAllViewHolders();
        }
    }
}
