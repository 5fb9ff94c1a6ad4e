/*
 * Lets the user reorder the home tabs by dragging and saves the new order when the fragment is
 * destroyed. onActivityCreated splits the TabInfo from the "data" argument into hidden tabs
 * (negative id) and visible ones, and shows only the visible ones in a vertical DragListView.
 * DragListListener marks a change when a drag ends somewhere new. onDestroy then writes the hidden
 * tabs first and the visible tabs after into the same TabInfo, stores it as JSON in preferences,
 * sets a switch flag and posts an event. Tapping a row opens that tab's action URL.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class DragTabFragment extends BaseLoggerFragment {
    private static String TAG = DragTabFragment.class.getSimpleName();
    private DragListView dragListView;
    private List<TabInfo.Tab> hiddenTabs = new ArrayList();
    /**
     * Set by DragListListener and never cleared, so any drag that moved a row causes a save, even
     * if later drags put it back.
     */
    boolean needSwitchTab = false;
    private TabInfo tabInfo;
    private List<TabInfo.Tab> visibleTabs = new ArrayList();

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a TabInfo under "data". dragListView was found in onCreateView,
        // which runs before this.
        this.tabInfo = (TabInfo) getArguments().getSerializable("data");
        // Clearing first keeps tabs from being added twice if this runs again on the same
        // instance.
        this.visibleTabs.clear();
        this.hiddenTabs.clear();
        // Tabs with a negative id are kept out of the draggable list
        for (TabInfo.Tab tab : this.tabInfo.getTabList()) {
            if (tab.getId() < 0) {
                this.hiddenTabs.add(tab);
            } else {
                this.visibleTabs.add(tab);
            }
        }
        this.dragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given visibleTabs itself, and bindTab and getUniqueItemId index
        // visibleTabs, so adapter positions and list positions refer to the same tabs.
        this.dragListView.setAdapter(new TabAdapter(this.visibleTabs));
        // Rows move only up and down.
        this.dragListView.setCanDragHorizontally(false);
        this.dragListView.setDragListListener(new DragListListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drag_tab, null);
        this.dragListView = (DragListView) view.findViewById(R.id.dragListView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves only when a drag moved a row and there is a tab list to rewrite. For hidden [H]
        // and visible [A, B] dragged to [B, A], the stored list becomes [H, B, A].
        if (this.needSwitchTab && this.tabInfo != null && this.tabInfo.getTabList() != null) {
            this.tabInfo.getTabList().clear();
            this.tabInfo.getTabList().addAll(this.hiddenTabs);
            this.tabInfo.getTabList().addAll(this.visibleTabs);
            // Preferences are written before the event is posted, so a listener reacting to it can
            // already read the new order and the flag.
            PreferenceUtil.putString(HomeTabFragment.TAB_INFO_KEY, AppUtils.toJson(this.tabInfo));
            PreferenceUtil.putBoolean("PRE_IF_NEED_SWITCH_TAB", true);
            EventBus.getInstance().post(new Event(104));
        }
    }

    /**
     * Adapter over the visible tabs; each row is dragged by its list_item view after a long press.
     */
    final class TabAdapter extends DragItemAdapter {
        int handleId;
        boolean dragOnLongPress;
        private int layoutId = R.layout.item_drag_tab;

        TabAdapter(List list) {
            this.handleId = R.id.list_item;
            this.dragOnLongPress = true;
            setItemList(list);
        }

        /**
         * Runs the DragItemAdapter binding first, then fills the row from the tab at the same
         * position. It also stores the tab as the row's tag for onItemClicked.
         */
        private void bindTab(TabViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TabInfo.Tab tab = visibleTabs.get(position);
            holder.title.setText(tab.getTitle());
            holder.description.setText(tab.getDescription());
            ImageLoader.load(holder.icon, tab.getIcon());
            holder.itemView.setTag(tab);
        }

        @Override
        public final long getUniqueItemId(int position) {
            // The tab id is the row's stable id, so ids must be unique among the visible tabs.
            return visibleTabs.get(position).getId();
        }

        @Override
        public final void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
            bindTab((TabViewHolder) holder, position);
        }

        /**
         * Both bind overloads go to bindTab, whichever one the RecyclerView calls.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTab((TabViewHolder) holder, position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
        }

        final class TabViewHolder extends DragItemAdapter.ViewHolder {
            SimpleDraweeView icon;
            TextView title;
            TextView description;

            TabViewHolder(View view) {
                // handleId and dragOnLongPress come from the adapter, so every row is dragged the
                // same way.
                super(view, TabAdapter.this.handleId, TabAdapter.this.dragOnLongPress);
                this.icon = (SimpleDraweeView) view.findViewById(R.id.coverImg);
                this.title = (TextView) view.findViewById(R.id.titleTextView);
                this.description = (TextView) view.findViewById(R.id.tab_description);
            }

            @Override
            public final void onItemClicked(View view) {
                // The tag was set in bindTab, so after reordering the click still opens the tab
                // bound to this row.
                TabInfo.Tab tab = (TabInfo.Tab) view.getTag();
                UrlRouter.open(DragTabFragment.this.getActivity(), tab.getActionUrl());
                PageLogger.getInstance().logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, tab.getTitle(), "", null, 0);
            }

            @Override
            public final boolean onItemLongClicked() {
                // Returning true reports the long press as handled.
                return true;
            }
        }
    }

    static final class DragListListener implements DragListView.DragListListener {
        private final DragTabFragment fragment;

        DragListListener(DragTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
            // A drag dropped back where it started changes nothing and leaves the flag alone.
            if (fromPosition != toPosition) {
                fragment.needSwitchTab = true;
            }
        }
    }
}
