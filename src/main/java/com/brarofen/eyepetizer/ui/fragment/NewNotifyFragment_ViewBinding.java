/*
 * Fills each bound view field of the fragment by looking up its id in the given root view as the
 * required type, and sets them all back to null on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class NewNotifyFragment_ViewBinding<T extends NewNotifyFragment> implements Unbinder {
    private T target;

    public NewNotifyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the view is absent or of another type, and the text names the field
        // in that failure.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.notify_tab_layout, "field 'toolbar'", ToolbarView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchBtn'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.notify_view_pager, "field 'viewPager'", CustomViewPager.class);
        target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_stub, "field 'networkErrorViewStub'", ViewStub.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because the end of the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.slidingTabLayout = null;
        target.searchBtn = null;
        target.viewPager = null;
        target.networkErrorViewStub = null;

        // Dropping the reference marks these bindings as cleared and stops this object from
        // holding the fragment.
        this.target = null;
    }
}
