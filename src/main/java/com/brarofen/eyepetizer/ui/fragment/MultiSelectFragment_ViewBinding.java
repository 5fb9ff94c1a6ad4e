/*
 * Adds MultiSelectFragment's remove bar and toolbar to the parent's bindings, so a missing or
 * wrongly typed id fails at construction. They are cleared after the parent's unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class MultiSelectFragment_ViewBinding<T extends MultiSelectFragment> extends PullToRefreshListFragment_ViewBinding<T>
{

    public MultiSelectFragment_ViewBinding(T target, View view)
    {
        super(target, view);
        // All four ids must exist in whatever layout getLayoutId returns, including a subclass
        // override.
        target.removeContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.removeContainer, "field 'removeContainer'", ViewGroup.class);
        target.removeAll = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.removeAll, "field 'removeAll'", TextView.class);
        target.removeSelected = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.removeSelected, "field 'removeSelected'", TextView.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    }

    @Override
    public void unbind()
    {
        // Captured before super.unbind so the four fields can be cleared afterwards through this
        // local reference.
        MultiSelectFragment target = this.target;
        super.unbind();
        target.removeContainer = null;
        target.removeAll = null;
        target.removeSelected = null;
        target.toolbar = null;
    }
}
