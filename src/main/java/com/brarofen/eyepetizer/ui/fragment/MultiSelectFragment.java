/*
 * Base for video list screens with an edit mode for removing items. Both the edit state and the
 * selection live in the adapter's status manager, under the EDIT and SELECT actions, so each check
 * here asks the adapter and treats a missing adapter as not editing. Tapping the toolbar's right
 * area toggles edit mode through refreshEditState. Changes to the selection reach
 * ItemStatusCallback, which recolors the remove button and passes the selected ids to
 * onItemsSelected. Subclasses do the actual removal in performRemove, and they turn on editing by
 * overriding canEdit.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import java.util.List;

public abstract class MultiSelectFragment extends VideoListFragment
{
    /**
     * Created along with the fragment, but registered with the adapter's status manager only in
     * onViewCreated.
     */
    private ListAdapterWithStatus.ItemStatusListener statusListener = new ItemStatusCallback(this);
    @BindView
    TextView removeAll;
    @BindView
    ViewGroup removeContainer;
    @BindView
    TextView removeSelected;
    @BindView
    ToolbarView toolbar;

    /**
     * Shows the remove bar only in edit mode. The remove-selected button is colored active when at
     * least one id has SELECT SUCCESS; with no adapter its color is left unchanged.
     */
    private void updateRemoveViews()
    {
        if(isEditing())
            removeContainer.setVisibility(View.VISIBLE);
        else
            removeContainer.setVisibility(View.GONE);
        if(adapter != null)
            if(!CollectionUtils.isEmpty(((NewVideoListAdapter)adapter).getStatusManager().getIdsBy(ListAdapterWithStatus.ItemStatusListener.Action.SELECT, ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS)))
                removeSelected.setTextColor(getResources().getColor(R.color.multi_select_remove_active));
            else
                removeSelected.setTextColor(getResources().getColor(R.color.multi_select_remove_inactive));
    }

    /**
     * Three outcomes: CANCEL while editing, EDIT when canEdit is true and the list has data, and
     * EMPTY otherwise.
     */
    private void updateToolbarRightIcon(ToolbarView toolbarview)
    {
        if(isEditing())
            toolbarview.setRightType(ToolbarView.RightIconType.CANCEL);
        else
        if(canEdit() && adapter != null && !CollectionUtils.isEmpty(((NewVideoListAdapter)adapter).getData()))
            toolbarview.setRightType(ToolbarView.RightIconType.EDIT);
        else
            toolbarview.setRightType(ToolbarView.RightIconType.EMPTY);
    }

    protected abstract void performRemove();

    /**
     * Off by default, so a subclass gets the edit icon only by overriding this.
     */
    protected boolean canEdit()
    {
        return false;
    }

    protected String getCenterTitle()
    {
        return "";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_multi_select;
    }

    protected String getRemoveAllText()
    {
        return getString(R.string.multi_select_remove_all);
    }

    protected String getRemoveSelectedText()
    {
        return getString(R.string.multi_select_remove_all);
    }

    protected String getSubtitle()
    {
        return "";
    }

    /**
     * Passes the ids currently marked SELECT SUCCESS to the subclass; does nothing without an
     * adapter.
     */
    protected void notifySelectedIds()
    {
        if(adapter == null)
            return;
        List<Long> list = ((NewVideoListAdapter)adapter).getStatusManager().getIdsBy(ListAdapterWithStatus.ItemStatusListener.Action.SELECT, ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
        onItemsSelected(list);
    }

    protected abstract void onItemsSelected(List<Long> list);

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadresult)
    {
        super.onLoadingSuccess(op, loadresult);
        // refreshEditState toggles, so a successful load while editing leaves edit mode and clears
        // the selection.
        if(isEditing())
            refreshEditState();
        updateToolbarRightIcon(toolbar);
    }

    // Toggles edit mode; leaving it also clears the selection.
    protected void refreshEditState()
    {
        boolean entering;
        ListAdapterWithStatus.ItemStatusListener.Status status;
        // entering is the new state: true enters edit mode, false leaves it.
        if(!isEditing())
            entering = true;
        else
            entering = false;
        if(entering)
            status = ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS;
        else
            status = ListAdapterWithStatus.ItemStatusListener.Status.NONE;
        // Without an adapter nothing changes, so isEditing stays false and the toolbar and remove
        // bar are redrawn in their non-edit state.
        if(adapter != null)
        {
            ((NewVideoListAdapter)adapter).getStatusManager().setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT, status);
            // Leaving edit mode clears all selections; entering keeps any existing ones.
            if(!entering)
                ((NewVideoListAdapter)adapter).getStatusManager().setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.SELECT, ListAdapterWithStatus.ItemStatusListener.Status.NONE);
        }
        updateToolbarRightIcon(toolbar);
        updateRemoveViews();
    }

    public final void setCenterText(String s)
    {
        toolbar.setCenterText(s);
    }

    /**
     * Editing means the adapter's list status for EDIT is SUCCESS; no adapter means not editing.
     */
    public final boolean isEditing()
    {
        boolean editing;
        if(adapter != null)
            if(((NewVideoListAdapter)adapter).getStatusManager().getListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT) == ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS)
                editing = true;
            else
                editing = false;
        else
            editing = false;
        return editing;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The wiring below needs the bound views, so it runs after super.onViewCreated.
        removeAll.setOnClickListener(new RemoveAllClickListener(this));
        removeSelected.setOnClickListener(new RemoveSelectedClickListener(this));
        removeAll.setText(getRemoveAllText());
        removeSelected.setText(R.string.multi_select_remove_selected);
        updateRemoveViews();
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setCenterText(getCenterTitle());
        updateToolbarRightIcon(toolbar);
        toolbar.setRightAreaOnClickListener(new RightAreaClickListener(this));
        toolbar.setLeftOnClickListener(new LeftClickListener(this));
        // Needs an adapter at this point; if it is null here, selection changes are never reported
        // to this fragment.
        if(adapter != null)
            ((NewVideoListAdapter)adapter).getStatusManager().register(statusListener);
    }

    /**
     * Reacts only to SELECT changes; the removeSelected null check skips updates once the view
     * fields have been cleared.
     */
    static final class ItemStatusCallback implements ListAdapterWithStatus.ItemStatusListener {
        private final MultiSelectFragment fragment;
        ItemStatusCallback(MultiSelectFragment fragment) { this.fragment = fragment; }
        @Override public void onStatusChanged(long modelId, Action action, Status status) {
            if (action == Action.SELECT && fragment.removeSelected != null) {
                fragment.updateRemoveViews();
                fragment.notifySelectedIds();
            }
        }
    }

    /** Selects every item, then removes the selection. */
    static final class RemoveAllClickListener implements View.OnClickListener {
        private final MultiSelectFragment fragment;
        RemoveAllClickListener(MultiSelectFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            if (fragment.adapter == null)
                return;
            // Marks only items already loaded into the adapter, and each must be a Model or the
            // cast throws.
            for (Object item : ((NewVideoListAdapter) fragment.adapter).getData())
                ((NewVideoListAdapter) fragment.adapter).getStatusManager().setStatus(((com.brarofen.eyepetizer.mvp.base.Model) item).getModelId(),
                        ListAdapterWithStatus.ItemStatusListener.Action.SELECT, ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
            fragment.performRemove();
        }
    }

    static final class RemoveSelectedClickListener implements View.OnClickListener {
        private final MultiSelectFragment fragment;
        RemoveSelectedClickListener(MultiSelectFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) { fragment.performRemove(); }
    }

    /**
     * Repeats the test updateToolbarRightIcon uses, so a tap toggles edit mode only while CANCEL
     * or EDIT is shown and is ignored while the icon is EMPTY.
     */
    static final class RightAreaClickListener implements View.OnClickListener {
        private final MultiSelectFragment fragment;
        RightAreaClickListener(MultiSelectFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            if (fragment.isEditing() || fragment.canEdit() && fragment.adapter != null
                    && !((NewVideoListAdapter) fragment.adapter).getData().isEmpty())
                fragment.refreshEditState();
        }
    }

    static final class LeftClickListener implements View.OnClickListener {
        private final MultiSelectFragment fragment;
        LeftClickListener(MultiSelectFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            if (fragment.getActivity() != null)
                fragment.getActivity().onBackPressed();
        }
    }
}
