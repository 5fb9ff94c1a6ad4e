/*
 * Ties CommunityFragment's view fields to views in its layout and lets them be released later. The
 * constructor looks up each view by id under the given root, checks its type and stores it on the
 * fragment. unbind clears those fields and the stored target, so it can run only once.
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

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
    private T target;

    public CommunityFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type, so a layout change shows up here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.networkErrorViewStub, "field 'networkErrorViewStub'", ViewStub.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbar = null;
        target.slidingTabLayout = null;
        target.searchBtn = null;
        target.viewPager = null;
        target.networkErrorViewStub = null;
        this.target = null;
    }
}
